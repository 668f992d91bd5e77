package mcjty.lib.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Language generator that stores the {@link TranslationBuilder} passed to {@code generateTranslations},
 * so the {@code add} overloads called from {@link #addTranslations} can forward into it.
 */
public abstract class LanguageProvider extends FabricLanguageProvider {

    /**
     * Assigned only in generateTranslations, so the add overloads work only while addTranslations
     * runs from there. Before that this is null.
     */
    private TranslationBuilder translations;

    protected LanguageProvider(FabricPackOutput output, String language, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, language, registries);
    }

    @Override
    public void generateTranslations(HolderLookup.Provider registries, TranslationBuilder translationBuilder) {
        // Must be assigned before addTranslations runs; otherwise every forwarded add call has no
        // target.
        this.translations = translationBuilder;
        addTranslations();
    }

    /** Register the translations via the forwarding {@code add} overloads. */
    protected abstract void addTranslations();

    /**
     * All overloads share the precondition: call them only from addTranslations.
     */
    protected void add(String key, String value) {
        translations.add(key, value);
    }

    protected void add(Block block, String value) {
        translations.add(block, value);
    }

    protected void add(Item item, String value) {
        translations.add(item, value);
    }

    protected void add(EntityType<?> entityType, String value) {
        translations.add(entityType, value);
    }
}
