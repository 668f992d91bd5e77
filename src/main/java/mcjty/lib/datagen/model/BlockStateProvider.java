/*
 * Extends the model provider so that one registration pass produces both models and block states.
 * registerModels clears the per-block state maps and calls registerStatesAndModels, where
 * subclasses add models through the inherited helpers and record either variant builders or
 * finished multipart JSON per block. run first lets the superclass clear, re-register and write
 * the models. It then writes a blockstate file for each block recorded in either map.
 */
package mcjty.lib.datagen.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Variant-model block-state generator: accumulate cube models via {@link #simpleBlock} and variants via
 * {@link #horizontalBlock} / {@link #getVariantBuilder}, multipart panes via {@link #paneBlock}, then
 * {@link #run} writes the models and {@code assets/<modid>/blockstates/<block>.json} files.
 */
public abstract class BlockStateProvider extends ModelProvider {

    /**
     * Multipart files are stored as finished JSON keyed by block; a second paneBlock call for the
     * same block replaces the first.
     */
    private final Map<Block, JsonObject> multipartStates = new LinkedHashMap<>();
    // LinkedHashMap so iteration order is deterministic.
    private final Map<Block, VariantBlockStateBuilder> states = new LinkedHashMap<>();

    protected BlockStateProvider(PackOutput output, String modid) {
        super(output, modid, ModelProvider.BLOCK_FOLDER);
    }

    public ModelProvider models() {
        return this;
    }

    /** Register block models and blockstates; invoked whenever {@link #run} starts. */
    protected abstract void registerStatesAndModels();

    @Override
    protected final void registerModels() {
        // Cleared before re-registering so that a repeated run does not keep states from an
        // earlier pass.
        states.clear();
        multipartStates.clear();
        registerStatesAndModels();
    }

    public Identifier blockTexture(Block block) {
        // Example: block mymod:glass gives mymod:block/glass.
        return BuiltInRegistries.BLOCK.getKey(block).withPrefix(ModelProvider.BLOCK_FOLDER + "/");
    }

    public VariantBlockStateBuilder getVariantBuilder(Block b) {
        // One builder is kept per block, so later calls add to the same variant set.
        return states.computeIfAbsent(b, block -> new VariantBlockStateBuilder(block));
    }

    public void simpleBlock(Block block) {
        // Names the model after the block's registry path, so with no slash in it the model lands
        // in the block folder of the provider's mod id.
        simpleBlock(block, cubeAll(BuiltInRegistries.BLOCK.getKey(block).getPath(), blockTexture(block)));
    }

    public void simpleBlock(Block block, ModelFile model) {
        getVariantBuilder(block).forAllStates(state -> ConfiguredModel.builder().modelFile(model).build());
    }

    /** Registers a block whose single model is rotated to face north, east, south, or west. */
    public void horizontalBlock(Block block, ModelFile model) {
        // The facing's yaw plus 180 gives the Y rotation. North (180) becomes 360, written as 0;
        // east (270) becomes 450, written as 90; south gives 180 and west 270.
        getVariantBuilder(block).forAllStates(state -> ConfiguredModel.builder()
                .modelFile(model)
                .rotationY((int) state.getValue(BlockStateProperties.HORIZONTAL_FACING).toYRot() + 180)
                .build());
    }

    public void paneBlock(Block block, String baseName, Identifier pane, Identifier edge) {
        JsonArray multipart = new JsonArray();
        // This part has no when clause, so it applies in every state.
        BlockModelBuilder post = withExistingParent(baseName + "_post", mcLoc("block/template_glass_pane_post"))
                .texture("pane", pane)
                .texture("edge", edge);
        JsonObject cornerPart = new JsonObject();
        JsonObject model = new JsonObject();
        model.addProperty("model", post.getLocation().toString());
        cornerPart.add("apply", model);
        multipart.add(cornerPart);
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            for (boolean side : new boolean[]{false, true}) {
                String sideName = side ? "side" : "noside";
                // getBuilder returns the same builder for a repeated name, so the side and noside
                // models are created once, and later directions only set their textures again.
                BlockModelBuilder sidePart = withExistingParent(baseName + "_" + sideName, mcLoc("block/template_glass_pane_" + sideName))
                        .texture("pane", pane)
                        .texture("edge", edge);
                JsonObject part = new JsonObject();
                JsonObject when = new JsonObject();
                // Condition values are the strings "true" and "false"; four directions times two
                // values give eight parts, plus the post.
                when.addProperty(dir.getSerializedName(), Boolean.toString(side));
                JsonObject apply = new JsonObject();
                apply.addProperty("model", sidePart.getLocation().toString());
                // The same rotation as horizontalBlock, reduced here: north 0, east 90, south 180,
                // west 270.
                apply.addProperty("y", Math.floorMod((int) dir.toYRot() + 180, 360));
                part.add("when", when);
                part.add("apply", apply);
                multipart.add(part);
            }
        }
        JsonObject file = new JsonObject();
        file.add("multipart", multipart);
        multipartStates.put(block, file);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // Must come first: super.run calls registerModels, which refills states and
        // multipartStates synchronously before they are iterated below.
        CompletableFuture<?> models = super.run(cache);
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "blockstates");
        List<CompletableFuture<?>> encoded = new ArrayList<>();
        encoded.add(models);
        states.forEach((block, builder) -> encoded.add(DataProvider.saveStable(cache, builder.toJson(), paths.json(BuiltInRegistries.BLOCK.getKey(block)))));
        multipartStates.forEach((block, file) -> encoded.add(DataProvider.saveStable(cache, file, paths.json(BuiltInRegistries.BLOCK.getKey(block)))));
        return CompletableFuture.allOf(encoded.toArray(CompletableFuture<?>[]::new));
    }
}
