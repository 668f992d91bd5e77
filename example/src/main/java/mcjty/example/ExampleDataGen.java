/*
 * Adds three data providers to one generated pack: a block state that points the example block at
 * its existing OBJ block model, an item model for the wrench built on the vanilla generated
 * parent, and English names for the block and the item.
 */
package mcjty.example;

import mcjty.lib.datagen.LanguageProvider;
import mcjty.lib.datagen.model.BlockStateProvider;
import mcjty.lib.datagen.model.ModelProvider;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

/**
 * Writes the example's block state, item model, item definition and English names.
 */
public final class ExampleDataGen implements DataGeneratorEntrypoint {

    @Override
    public void onInitializeDataGenerator(FabricDataGenerator generator) {
        // Every provider below goes into this one pack, so their files share one output tree.
        FabricDataGenerator.Pack pack = generator.createPack();
        pack.addProvider(output -> new BlockStateProvider(output, ExampleMod.MODID) {
            @Override
            protected void registerStatesAndModels() {
                // The block model itself is the hand-written OBJ model.
                simpleBlock(ExampleMod.OBJ_BLOCK.get(), getExistingFile(modLoc("block/obj_block")));
            }
        });
        pack.addProvider(output -> new ModelProvider(output, ExampleMod.MODID, "item") {
            @Override
            protected void registerModels() {
                // The wrench model inherits from minecraft:item/generated and sets only its layer0
                // texture.
                withExistingParent("wrench", mcLoc("item/generated")).texture("layer0", "item/wrench");
            }
        });
        // Unlike the two model providers, this factory also receives the registries lookup and
        // passes it on to the LanguageProvider.
        pack.addProvider((output, registries) -> new LanguageProvider(output, "en_us", registries) {
            @Override
            protected void addTranslations() {
                // get() throws until the register has bound a value, so the example's entries must
                // be registered before the generator runs.
                add(ExampleMod.OBJ_BLOCK.get(), "OBJ Block");
                add(ExampleMod.WRENCH.get(), "Wrench");
            }
        });
    }
}
