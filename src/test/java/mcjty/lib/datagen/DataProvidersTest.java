/*
 * Tests three data generators that write JSON into a temporary pack folder: CodecDataProvider,
 * LanguageProvider and ReloadableDataProvider. CODEC encodes a string as an object holding the
 * string and whether the DynamicOps it was given are RegistryOps, so the output also shows that
 * the providers encode with registry-aware ops. NO_REGISTRIES is an already completed lookup with
 * no registries. files() lists every regular file under the folder as a path relative to it, for
 * comparing whole file sets.
 */
package mcjty.lib.datagen;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static mcjty.lib.datagen.model.ModelProviderTest.id;
import static mcjty.lib.datagen.model.ModelProviderTest.json;
import static mcjty.lib.datagen.model.ModelProviderTest.read;
import static org.junit.jupiter.api.Assertions.assertEquals;

class DataProvidersTest {

    /** Writes the string and whether the ops it was given know the registries. */
    private static final Codec<String> CODEC = new Codec<>() {
        @Override
        public DataResult<JsonElement> encodeJson(DynamicOps<?> ops, String input) {
            JsonObject json = new JsonObject();
            json.addProperty("name", input);
            json.addProperty("registries", ops instanceof RegistryOps);
            return DataResult.success(json);
        }

        @Override
        public DataResult<String> decodeJson(DynamicOps<?> ops, JsonElement input) {
            // Decoding is not exercised, so it only returns an error result.
            return DataResult.error(() -> "not used");
        }
    };
    private static final CompletableFuture<HolderLookup.Provider> NO_REGISTRIES = CompletableFuture.completedFuture(HolderLookup.Provider.create(Stream.empty()));

    @Test
    void codecProviderWritesTheEntriesGivenAtConstruction(@TempDir Path dir) throws IOException {
        // A mutable copy lets the test add an entry after the provider is built.
        var entries = new HashMap<>(Map.of(id("foo"), "Foo"));
        var provider = new CodecDataProvider<>(new PackOutput(dir), "things", CODEC, NO_REGISTRIES, entries);
        // The expected file set leaves this entry out, so the provider writes only the entries
        // present at construction.
        entries.put(id("late"), "Late");
        provider.run(CachedOutput.NO_CACHE).join();

        // The path is data, then the entry's namespace, the provider's folder and the entry's
        // path: testmod, things, foo.
        assertEquals(Set.of("data/testmod/things/foo.json"), files(dir));
        assertEquals(json("{'name':'Foo','registries':true}"), read(dir.resolve("data/testmod/things/foo.json")));
    }

    @Test
    void languageProviderWritesKeysBlocksItemsAndEntities(@TempDir Path dir) throws IOException {
        // Registering under testmod gives the translation key block.testmod.lang_block.
        var block = Registry.register(BuiltInRegistries.BLOCK, id("lang_block"), new Block(BlockBehaviour.Properties.of()));
        var item = Registry.register(BuiltInRegistries.ITEM, id("lang_item"), new Item(new Item.Properties()));
        new LanguageProvider(new FabricPackOutput(dir, "testmod"), "en_us", NO_REGISTRIES) {
            @Override
            protected void addTranslations() {
                add("key.testmod.hello", "Hello");
                add(block, "Block");
                add(item, "Item");
                // The entity type is built directly from its id, which gives the key
                // entity.testmod.bob.
                add(new EntityType<>(id("bob")), "Bob");
            }
        }.run(CachedOutput.NO_CACHE).join();

        assertEquals(json("{'key.testmod.hello':'Hello','block.testmod.lang_block':'Block',"
                + "'item.testmod.lang_item':'Item','entity.testmod.bob':'Bob'}"), read(dir.resolve("assets/testmod/lang/en_us.json")));
    }

    @Test
    void reloadableProviderWritesOnlyTheBuildersReloadableEntries(@TempDir Path dir) throws IOException {
        ResourceKey<Registry<String>> things = ResourceKey.createRegistryKey(id("things"));
        // Registering the key as reloadable with CODEC gives the provider a codec to encode these
        // entries.
        DynamicRegistries.registerReloadable(things, CODEC);
        // This registry stands for the loaded contents: old is only there, and kept is also
        // redefined by the builder.
        var loadedThings = new Registry<>(things);
        Registry.register(loadedThings, id("old"), "Old");
        Registry.register(loadedThings, id("kept"), "Kept");
        var builder = new RegistrySetBuilder().add(things, context -> {
            context.register(ResourceKey.create(things, id("kept")), "Kept again");
            context.register(ResourceKey.create(things, id("new")), "New");
        });

        new ReloadableDataProvider(new PackOutput(dir), CompletableFuture.completedFuture(
                HolderLookup.Provider.create(Stream.of(loadedThings))), builder).run(CachedOutput.NO_CACHE).join();

        // Only the builder's entries are written, so old is absent; the folder is the registry id,
        // testmod/things, under the testmod data namespace.
        assertEquals(Set.of("data/testmod/testmod/things/kept.json", "data/testmod/testmod/things/new.json"), files(dir));
        // The builder's value replaces the loaded one, and the ops again know the registries.
        assertEquals(json("{'name':'Kept again','registries':true}"), read(dir.resolve("data/testmod/testmod/things/kept.json")));
    }

    private static Set<String> files(Path dir) throws IOException {
        // try-with-resources closes the directory stream that Files.walk opens.
        try (Stream<Path> walk = Files.walk(dir)) {
            return walk.filter(Files::isRegularFile).map(file -> dir.relativize(file).toString()).collect(Collectors.toSet());
        }
    }
}
