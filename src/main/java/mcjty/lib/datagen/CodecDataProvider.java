/*
 * Encodes each entry of a fixed map to JSON with a codec and writes one data-pack file per
 * identifier, under the folder given at construction. Encoding waits for the registry lookup
 * future, so codecs that refer to registry entries can serialize them, and run completes only once
 * every file write has completed.
 */
package mcjty.lib.datagen;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;

public final class CodecDataProvider<T> implements DataProvider {

    /** {@code "data/<namespace>/<folder>/<id>.json"} */
    private final PackOutput.PathProvider path;
    private final Codec<T> codec;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final Map<Identifier, T> entries;

    public CodecDataProvider(PackOutput output, String folder, Codec<T> codec,
                             CompletableFuture<HolderLookup.Provider> registries, Map<Identifier, T> entries) {
        this.path = output.createPathProvider(PackOutput.Target.DATA_PACK, folder);
        this.codec = codec;
        this.registries = registries;
        // Map.copyOf snapshots the entries, so later changes to the caller's map are not written,
        // and a null key or value fails here rather than during run.
        this.entries = Map.copyOf(entries);
    }

    @Override
    public String getName() {
        return "McJtyLib codec " + path;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(lookup -> CompletableFuture.allOf(entries.entrySet().stream()
                .map(entry -> {
                    // A failed encode throws from getOrThrow inside thenCompose, which completes
                    // the returned future exceptionally; an empty map gives allOf with no futures,
                    // which is already complete.
                    JsonElement json = codec.encodeStart(lookup.createSerializationContext(JsonOps.INSTANCE), entry.getValue())
                            .getOrThrow();
                    return DataProvider.saveStable(cache, json, path.json(entry.getKey()));
                })
                .toArray(CompletableFuture<?>[]::new)));
    }
}
