// Stand-in for the host (Minecraft): writes registry entries as data files through their registry's codec.
package net.minecraft.data.registries;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.RegistryOps;

public final class RegistriesDatapackGenerator implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;

    private RegistriesDatapackGenerator(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.registries = registries;
    }

    /** Writes the entries of the reloadable registries to {@code data/<ns>/<registry>/<id>.json}; others are skipped. */
    public static DataProvider forReloadableLayer(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        return new RegistriesDatapackGenerator(output, registries);
    }

    @Override
    public String getName() {
        return "Registries";
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(lookup -> {
            RegistryOps<JsonElement> ops = lookup.createSerializationContext(JsonOps.INSTANCE);
            List<CompletableFuture<?>> saved = new ArrayList<>();
            for (RegistryDataLoader.RegistryData<?> data : DynamicRegistries.getReloadableRegistries()) {
                lookup.listRegistries().filter(registry -> registry.key().equals(data.key()))
                        .forEach(registry -> write(cache, ops, data, registry.entries(), saved));
            }
            return CompletableFuture.allOf(saved.toArray(CompletableFuture<?>[]::new));
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void write(CachedOutput cache, RegistryOps<JsonElement> ops, RegistryDataLoader.RegistryData<T> data,
                           Map<Identifier, ?> entries, List<CompletableFuture<?>> saved) {
        Identifier registry = data.key().identifier();
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK,
                registry.getNamespace().equals("minecraft") ? registry.getPath() : registry.getNamespace() + "/" + registry.getPath());
        Codec<T> codec = data.elementCodec();
        // Each save here writes at once, pretty-printed; Minecraft's saveStable sorts keys, hashes
        // the output and writes on a background executor.
        entries.forEach((id, value) -> saved.add(DataProvider.saveStable(cache, codec.encodeStart(ops, (T) value).getOrThrow(), paths.json(id))));
    }
}
