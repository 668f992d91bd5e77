// Stand-in for the host (Minecraft): works out what a registry-set builder adds on top of a lookup.
package net.minecraft.data.registries;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;

public final class RegistryPatchGenerator {
    private RegistryPatchGenerator() {
    }

    /** Patches on top of {@code base}, once both lookups are there. */
    public static CompletableFuture<RegistrySetBuilder.PatchedRegistries> createReloadableLookup(
            CompletableFuture<HolderLookup.Provider> base, CompletableFuture<HolderLookup.Provider> full, RegistrySetBuilder builder) {
        return base.thenCombine(full, (baseLookup, fullLookup) -> new RegistrySetBuilder.PatchedRegistries(builder.buildPatch(baseLookup)));
    }
}
