// Stand-in for the host (Fabric API): writes a mod's translations to assets/<modid>/lang/<language>.json.
package net.fabricmc.fabric.api.datagen.v1.provider;

import com.google.gson.JsonObject;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public abstract class FabricLanguageProvider implements DataProvider {
    private final FabricPackOutput output;
    private final String languageCode;
    private final CompletableFuture<HolderLookup.Provider> registries;

    protected FabricLanguageProvider(FabricPackOutput output, String languageCode, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.languageCode = languageCode;
        this.registries = registries;
    }

    public abstract void generateTranslations(HolderLookup.Provider registries, TranslationBuilder translationBuilder);

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(lookup -> {
            JsonObject json = new JsonObject();
            // A key added twice silently overwrites the earlier value through addProperty, whereas
            // Fabric's builder throws on a duplicate translation key.
            generateTranslations(lookup, json::addProperty);
            return DataProvider.saveStable(cache, json, output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "lang")
                    .json(Identifier.fromNamespaceAndPath(output.getModId(), languageCode)));
        });
    }

    @Override
    public String getName() {
        return "Language (" + languageCode + ")";
    }

    @FunctionalInterface
    public interface TranslationBuilder {
        void add(String key, String value);

        /**
         * Builds the key from the registry id, so minecraft:stone gives block.minecraft.stone;
         * Fabric uses getDescriptionId() here and for items, which a block or item can override.
         */
        default void add(Block block, String value) {
            add(key("block", BuiltInRegistries.BLOCK.getKey(block)), value);
        }

        default void add(Item item, String value) {
            add(key("item", BuiltInRegistries.ITEM.getKey(item)), value);
        }

        default void add(EntityType<?> entityType, String value) {
            add(entityType.getDescriptionId(), value);
        }

        private static String key(String kind, Identifier id) {
            return kind + "." + id.getNamespace() + "." + id.getPath();
        }
    }
}
