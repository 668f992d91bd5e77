// Stand-in for the host (Fabric API): collects a mod's data providers and runs them over an output folder.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;

/**
 * The registry lookup handed to providers holds only the built-in registries, already completed;
 * Fabric's lookup also includes the data-driven registries.
 */
public final class FabricDataGenerator {
    private final FabricPackOutput output;
    /** The built-in registries, as the providers' registry lookup. */
    private final CompletableFuture<HolderLookup.Provider> registries = CompletableFuture.completedFuture(
            HolderLookup.Provider.create(BuiltInRegistries.REGISTRY.entries().values().stream().map(registry -> (HolderLookup.RegistryLookup<?>) registry)));
    private final List<DataProvider> providers = new ArrayList<>();

    public FabricDataGenerator(Path outputFolder, String modId) {
        this.output = new FabricPackOutput(outputFolder, modId);
    }

    public Pack createPack() {
        return new Pack();
    }

    /** Runs every provider added, in order, and waits for its files. */
    public void run() {
        for (DataProvider provider : providers) {
            // Writes through NO_CACHE, so no hash cache is read or updated, unlike the game's data
            // generator.
            provider.run(CachedOutput.NO_CACHE).join();
        }
    }

    public final class Pack {
        private Pack() {
        }

        public <T extends DataProvider> T addProvider(Factory<T> factory) {
            T provider = factory.create(output);
            providers.add(provider);
            return provider;
        }

        public <T extends DataProvider> T addProvider(RegistryDependentFactory<T> factory) {
            return addProvider(out -> factory.create(out, registries));
        }

        public interface Factory<T extends DataProvider> {
            T create(FabricPackOutput output);
        }

        public interface RegistryDependentFactory<T extends DataProvider> {
            T create(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries);
        }
    }
}
