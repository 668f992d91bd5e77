package mcjty.lib.datagen;

import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.data.registries.RegistriesDatapackGenerator;
import net.minecraft.data.registries.RegistryPatchGenerator;
import net.minecraft.resources.RegistryDataLoader;

/**
 * Writes the entries of a {@link RegistrySetBuilder} for the reloadable registries through
 * {@link RegistriesDatapackGenerator#forReloadableLayer}, patched on top of a lookup that excludes the
 * registries Fabric's {@code DynamicRegistries} reports as reloadable.
 */
public final class ReloadableDataProvider implements DataProvider {

    /**
     * getName and run just forward to this generator.
     */
    private final DataProvider delegate;

    public ReloadableDataProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
                                  RegistrySetBuilder registrySetBuilder) {
        // Registry keys that Fabric reports as reloadable; these are filtered out of the base
        // lookup below.
        var keys = DynamicRegistries.getReloadableRegistries().stream()
                .map(RegistryDataLoader.RegistryData::key)
                .collect(Collectors.toSet());
        // Lookup containing every registry except the reloadable ones.
        var nonReloadableLookup = lookupProvider.thenApply(lookup -> HolderLookup.Provider.create(lookup.listRegistries()
                .filter(registry -> !keys.contains(registry.key()))));
        // Only the patches are kept, i.e. the entries the builder contributes on top of the
        // filtered lookup, so only those are written.
        var patches = RegistryPatchGenerator.createReloadableLookup(nonReloadableLookup, lookupProvider, registrySetBuilder)
                .thenApply(RegistrySetBuilder.PatchedRegistries::patches);
        // Built once in the constructor; repeated run calls reuse the same futures.
        this.delegate = RegistriesDatapackGenerator.forReloadableLayer(output, patches);
    }

    @Override
    public String getName() {
        return delegate.getName();
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return delegate.run(output);
    }
}
