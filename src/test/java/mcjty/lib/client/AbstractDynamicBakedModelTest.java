/*
 * Tests AbstractDynamicBakedModel. One test runs the lighting self-checks. The other subclasses
 * the model to record each ModelData it is given and emit one shaded quad. That test checks that
 * the value the level lookup returns reaches emitQuads as ModelData only when it is a ModelData,
 * and that any other object or null becomes ModelData.EMPTY. It also checks that emitQuad maps
 * corners to sprite UVs and applies the shade as vertex colour.
 */
package mcjty.lib.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import mcjty.lib.fabric.client.model.DynamicQuadLightingCheck;
import mcjty.lib.fabric.client.model.data.ModelData;
import mcjty.lib.fabric.client.model.obj.ObjLightingCheck;

import net.fabricmc.fabric.api.client.renderer.v1.Renderer;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class AbstractDynamicBakedModelTest {
    private static final BlockPos POS = new BlockPos(0, 0, 0);

    @Test
    void lightingChecksPass() {
        List<String> problems = new ArrayList<>();
        // The two checks fill one shared problems list; each return value is pinned to a fixed
        // count, and the list must stay empty.
        assertEquals(9, ObjLightingCheck.run(problems));
        // The lookup gives null for every position.
        assertEquals(5, DynamicQuadLightingCheck.run(pos -> null, POS, problems));
        assertEquals(List.of(), problems);
    }

    @Test
    void handsModelDataAndEmitsTheSpriteInColour() {
        TextureAtlasSprite sprite = AbstractDynamicBakedModel.getTexture(Identifier.withDefaultNamespace("block/dirt"));
        List<ModelData> seen = new ArrayList<>();
        AbstractDynamicBakedModel model = new AbstractDynamicBakedModel() {
            @Override
            public void emitQuads(QuadEmitter emitter, BlockState state, RandomSource rand, ModelData data,
                    Predicate<Direction> cullTest) {
                seen.add(data);
                // One quad in the z = 0 plane with shade 0.5.
                emitQuad(emitter, v(0, 1, 0), v(0, 0, 0), v(1, 0, 0), v(1, 1, 0), sprite, 0.5f);
            }
        };
        List<QuadEmitter> quads = new ArrayList<>();
        QuadEmitter emitter = Renderer.get().quadEmitter(quads::add);
        ModelData data = ModelData.of(Map.of("level", 3));
        BlockState state = Blocks.STONE.defaultBlockState();
        model.emitQuads(emitter, pos -> data, POS, state, RandomSource.create(), face -> false);
        // A String is not ModelData, so this call should see ModelData.EMPTY.
        model.emitQuads(emitter, pos -> "other render data", POS, state, RandomSource.create(), face -> false);
        model.emitQuads(emitter, pos -> null, POS, state, RandomSource.create(), face -> false);
        // The recorded list follows call order: the real data, then EMPTY for the String lookup
        // and EMPTY for the null lookup.
        assertEquals(List.of(data, ModelData.EMPTY, ModelData.EMPTY), seen);

        QuadEmitter quad = quads.get(0);
        // Vertex 0 is expected at the sprite's (0, 0) corner and vertex 2 at its (1, 1) corner,
        // both in the sprite's atlas coordinates.
        assertArrayEquals(new float[]{sprite.getU(0), sprite.getV(0)}, quad.uv(0));
        assertArrayEquals(new float[]{sprite.getU(1), sprite.getV(1)}, quad.uv(2));
        // Shade 0.5 gives 0.5 × 255 = 127.5, stored as 0x7F on each of red, green and blue, with
        // alpha fully opaque.
        assertEquals(0xFF7F7F7F, quad.color(3));
    }
}
