// Stand-in for the host (Minecraft): the registries that are rebuilt on every data pack reload.
package net.minecraft.server;

import net.minecraft.core.HolderLookup;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {
    }

    public record Holder(HolderLookup.Provider lookup) {
    }
}
