package mcjty.lib.client;

import java.util.function.Predicate;

import mcjty.lib.fabric.client.model.data.ModelData;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * A block model whose quads are emitted on every render, from the block entity's {@link ModelData}.
 */
@Environment(EnvType.CLIENT)
public abstract class AbstractDynamicBakedModel implements BlockStateModel {

    @Override
    public void emitQuads(QuadEmitter emitter, BlockAndTintGetter level, BlockPos pos, BlockState state,
            RandomSource random, Predicate<Direction> cullTest) {
        // Render data that is not ModelData (or none at all) reaches the subclass as EMPTY.
        ModelData data = level.getBlockEntityRenderData(pos) instanceof ModelData modelData ? modelData : ModelData.EMPTY;
        emitQuads(emitter, state, random, data, cullTest);
    }

    /**
     * Emits the model's quads for {@code state} and the block entity's {@code data}.
     */
    public abstract void emitQuads(QuadEmitter emitter, @Nullable BlockState state, RandomSource rand, ModelData data,
            Predicate<Direction> cullTest);

    /** The sprite of {@code texture} on the block atlas. */
    public static TextureAtlasSprite getTexture(Identifier texture) {
        return Minecraft.getInstance().getBlockAtlas().getSprite(texture);
    }

    /** A position in block coordinates. */
    protected static float[] v(double x, double y, double z) {
        return new float[]{(float) x, (float) y, (float) z};
    }

    /** Emits one quad in grey, {@code hilight} bright. */
    protected static void emitQuad(QuadEmitter emitter, float[] v1, float[] v2, float[] v3, float[] v4,
            TextureAtlasSprite sprite, float hilight) {
        emitQuad(emitter, v1, v2, v3, v4, sprite, hilight, hilight, hilight, 1f);
    }

    /**
     * Emits one unshaded quad without ambient occlusion, the whole sprite stretched over it from
     * {@code v1} (top left) to {@code v4}, in one colour.
     */
    protected static void emitQuad(QuadEmitter emitter, float[] v1, float[] v2, float[] v3, float[] v4,
            TextureAtlasSprite sprite, float r, float g, float b, float a) {
        float[][] corners = {v1, v2, v3, v4};
        float[][] uvs = {{0f, 0f}, {0f, 1f}, {1f, 1f}, {1f, 0f}};
        int color = (int) (a * 255f) << 24 | (int) (r * 255f) << 16 | (int) (g * 255f) << 8 | (int) (b * 255f);
        for (int i = 0; i < 4; i++) {
            emitter.pos(i, corners[i][0], corners[i][1], corners[i][2]);
            emitter.uv(i, sprite.getU(uvs[i][0]), sprite.getV(uvs[i][1]));
            emitter.color(i, color);
        }
        emitter.shadeDirectionOverride(Direction.UP);
        emitter.ambientOcclusion(TriState.FALSE);
        emitter.emit();
    }
}
