package mcjty.lib.fabric.client.model;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import mcjty.lib.client.AbstractDynamicBakedModel;
import mcjty.lib.fabric.client.model.data.ModelData;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.renderer.v1.Renderer;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Renderer check for per-quad lighting on dynamic models.
 *
 * Quads emitted through the {@code emitQuad} helpers of {@link AbstractDynamicBakedModel}
 * must be unshaded (shade direction {@code UP}) and have ambient occlusion off,
 * as in the 1.21 original.
 */
@Environment(EnvType.CLIENT)
public final class DynamicQuadLightingCheck {

    private DynamicQuadLightingCheck() {
    }

    /** Emits the probe's two quads and flags wrong lighting to {@code failures}; returns the executed-constraint count. */
    public static int run(BlockAndTintGetter level, BlockPos pos, List<String> failures) {
        // The emitter's callback records the lighting settings of each emitted quad.
        List<Direction> shades = new ArrayList<>();
        List<TriState> aos = new ArrayList<>();
        // Each emitted quad adds one entry to both lists, so index i in shades and aos refers to
        // the same quad.
        QuadEmitter emitter = Renderer.get().quadEmitter(quad -> {
            shades.add(quad.shadeDirectionOverride());
            aos.add(quad.ambientOcclusion());
        });
        // The cull test rejects nothing, so both probe quads should reach the emitter.
        new Probe().emitQuads(emitter, level, pos, Blocks.STONE.defaultBlockState(), RandomSource.create(), face -> false);
        // One check for the quad count, then two per quad, so a full run returns 5.
        int checks = 1;
        // With the wrong count the per-quad checks are skipped, since indexes would not match the
        // names, and 1 is returned.
        if (shades.size() != 2) {
            failures.add("dynamic-model quad lighting (catalog B53): emitQuads emitted " + shades.size() + " quad(s) for the probe's 2");
            return checks;
        }
        // The names follow the emission order in Probe: the hilight overload first, then the color
        // overload.
        String[] names = {"emitQuad(hilight)", "emitQuad(r, g, b, a)"};
        for (int i = 0; i < 2; i++) {
            checks++;
            if (shades.get(i) != Direction.UP) {
                failures.add("dynamic-model quad lighting (catalog B53): " + names[i] + " emitted a quad with shadeDirectionOverride="
                        + shades.get(i) + ", so it is shaded per face (the 1.21 original: unshaded; expected UP)");
            }
            checks++;
            if (aos.get(i) != TriState.FALSE) {
                failures.add("dynamic-model quad lighting (catalog B53): " + names[i] + " emitted a quad with ambientOcclusion="
                        + aos.get(i) + " (the 1.21 original: FALSE)");
            }
        }
        return checks;
    }

    /** Emits one quad through each of the two emitQuad overloads. */
    private static final class Probe extends AbstractDynamicBakedModel {

        @Override
        public void emitQuads(QuadEmitter emitter, @Nullable BlockState state, RandomSource rand, ModelData data,
                              Predicate<Direction> cullTest) {
            // Any sprite will do, because only the lighting settings of the quads are checked.
            TextureAtlasSprite sprite = getTexture(Identifier.withDefaultNamespace("block/stone"));
            // A top face at y=1 through the hilight overload.
            emitQuad(emitter, v(0.0, 1.0, 0.0), v(0.0, 1.0, 1.0), v(1.0, 1.0, 1.0), v(1.0, 1.0, 0.0), sprite, 1f);
            // A planar x=1 face through the color overload.
            emitQuad(emitter, v(1.0, 1.0, 1.0), v(1.0, 0.0, 1.0), v(1.0, 0.0, 0.0), v(1.0, 1.0, 0.0), sprite, 1f, 1f, 1f, 1f);
        }
    }
}
