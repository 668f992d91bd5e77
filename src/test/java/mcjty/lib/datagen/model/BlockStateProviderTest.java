/*
 * Tests BlockStateProvider output: a simple block with a cube_all model, a pane multipart with its
 * models, and a horizontal variant map that a partial-state builder then changes. It also checks
 * ConfiguredModel rotation output and the builder's preconditions. Each block is registered once
 * under testmod in a static field, and the run hands these blocks to an anonymous provider. FACING
 * has POWERED and HORIZONTAL_FACING, so it has 2 × 4 = 8 states.
 */
package mcjty.lib.datagen.model;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static mcjty.lib.datagen.model.ModelProviderTest.id;
import static mcjty.lib.datagen.model.ModelProviderTest.json;
import static mcjty.lib.datagen.model.ModelProviderTest.read;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.HORIZONTAL_FACING;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.POWERED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class BlockStateProviderTest {

    private static final Block PLAIN = block("plain");
    private static final Block PANE = block("pane");
    private static final Block FACING = Registry.register(BuiltInRegistries.BLOCK, id("facing"), new Block(BlockBehaviour.Properties.of()) {
        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            // Two POWERED values times four facings give the 8 variants checked below.
            builder.add(POWERED, HORIZONTAL_FACING);
        }
    });

    @Test
    void statesAndTheirModelsAreWritten(@TempDir Path dir) throws IOException {
        new BlockStateProvider(new PackOutput(dir), "testmod") {
            @Override
            protected void registerStatesAndModels() {
                simpleBlock(PLAIN);
                paneBlock(PANE, "pane", modLoc("block/glass"), modLoc("block/glass_edge"));
                // horizontalBlock gives each facing a y rotation of the shared model.
                horizontalBlock(FACING, new ModelFile(id("block/facing")));
                // Every powered=true state gets two models, on and alt, whatever the facing; only
                // powered=false with north gets off.
                getVariantBuilder(FACING).partialState().with(POWERED, true).modelForState()
                        .modelFile(new ModelFile(id("block/on"))).addModel()
                        .modelFile(new ModelFile(id("block/alt"))).rotationY(-90).addModel()
                        .partialState().with(POWERED, false).with(HORIZONTAL_FACING, Direction.NORTH).modelForState()
                        .modelFile(new ModelFile(id("block/off"))).addModel();
            }
        }.run(CachedOutput.NO_CACHE).join();

        Path states = dir.resolve("assets/testmod/blockstates");
        assertEquals(json("{'variants':{'':{'model':'testmod:block/plain'}}}"), read(states.resolve("plain.json")));
        assertEquals(json("{'parent':'minecraft:block/cube_all','textures':{'all':'testmod:block/plain'}}"),
                read(dir.resolve("assets/testmod/models/block/plain.json")));

        JsonObject variants = read(states.resolve("facing.json")).getAsJsonObject().getAsJsonObject("variants");
        assertEquals(8, variants.size());
        int y = 0;
        // The horizontal facings come in the order north, east, south, west, so y runs 0, 90, 180,
        // 270. Only north, where y is 0, has its unpowered model replaced by off.
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            String key = "facing=" + facing.getSerializedName();
            assertEquals(json(y == 0 ? "{'model':'testmod:block/off'}" : "{'model':'testmod:block/facing','y':" + y + "}"), variants.get(key + ",powered=false"));
            // The powered=true list is the same for every facing, since that partial state names
            // no facing.
            assertEquals(json("[{'model':'testmod:block/on'},{'model':'testmod:block/alt','y':270}]"), variants.get(key + ",powered=true"));
            y += 90;
        }

        var multipart = read(states.resolve("pane.json")).getAsJsonObject().getAsJsonArray("multipart");
        // The pane multipart has 9 parts; part 0 is the post with no condition, and part 4 is the
        // east side turned 90.
        assertEquals(9, multipart.size());
        assertEquals(json("{'apply':{'model':'testmod:block/pane_post'}}"), multipart.get(0));
        assertEquals(json("{'when':{'east':'true'},'apply':{'model':'testmod:block/pane_side','y':90}}"), multipart.get(4));
        // The pane's generated models carry both textures given to paneBlock.
        assertEquals(json("{'pane':'testmod:block/glass','edge':'testmod:block/glass_edge'}"),
                read(dir.resolve("assets/testmod/models/block/pane_noside.json")).getAsJsonObject().get("textures"));
    }

    @Test
    void rotationsAreNormalisedAndZeroOmitted() {
        ModelFile model = new ModelFile(id("m"));
        assertEquals(json("{'model':'testmod:m'}"), new ConfiguredModel(model).toJson());
        // 360 is written as 0 and 450 as 90; the x key appears here, while the model-only
        // constructor writes neither key.
        assertEquals(json("{'model':'testmod:m','x':0,'y':90}"), new ConfiguredModel(model, 360, 450).toJson());
    }

    @Test
    void aVariantNeedsAModel() {
        // Building, adding a rotated entry or starting a new partial state before any model file
        // is set must each throw.
        assertThrows(IllegalStateException.class, () -> ConfiguredModel.builder().build());
        assertThrows(IllegalStateException.class, () -> ConfiguredModel.builder().rotationY(90).addModel());
        assertThrows(IllegalStateException.class, () -> ConfiguredModel.builder().partialState());
    }

    private static Block block(String name) {
        // Registering under testmod makes the providers name its files and models testmod:<name>.
        return Registry.register(BuiltInRegistries.BLOCK, id(name), new Block(BlockBehaviour.Properties.of()));
    }
}
