// Stand-in for the host (Fabric API): builds one quad at a time; emit() hands it on and starts the next.
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

public final class QuadEmitter {
    private final Consumer<QuadEmitter> callback;
    private float[][] pos = new float[4][3];
    private float[][] uv = new float[4][2];
    private int[] color = {-1, -1, -1, -1};
    @Nullable
    private Direction shadeDirectionOverride;
    private TriState ambientOcclusion = TriState.DEFAULT;

    public QuadEmitter(Consumer<QuadEmitter> callback) {
        this.callback = callback;
    }

    public QuadEmitter pos(int vertex, float x, float y, float z) {
        pos[vertex] = new float[]{x, y, z};
        return this;
    }

    public QuadEmitter uv(int vertex, float u, float v) {
        uv[vertex] = new float[]{u, v};
        return this;
    }

    /** The vertex colour as ARGB. */
    public QuadEmitter color(int vertex, int argb) {
        color[vertex] = argb;
        return this;
    }

    /** {@code UP} shades the quad as a top face (which is not darkened); null shades it by its facing. */
    public QuadEmitter shadeDirectionOverride(@Nullable Direction direction) {
        shadeDirectionOverride = direction;
        return this;
    }

    public QuadEmitter ambientOcclusion(TriState ao) {
        ambientOcclusion = ao;
        return this;
    }

    public float[] pos(int vertex) {
        return pos[vertex];
    }

    public float[] uv(int vertex) {
        return uv[vertex];
    }

    public int color(int vertex) {
        return color[vertex];
    }

    @Nullable
    public Direction shadeDirectionOverride() {
        return shadeDirectionOverride;
    }

    public TriState ambientOcclusion() {
        return ambientOcclusion;
    }

    /** Hands the quad built so far to the callback and clears the emitter for the next one. */
    public QuadEmitter emit() {
        QuadEmitter quad = new QuadEmitter(callback);
        quad.pos = pos;
        quad.uv = uv;
        quad.color = color;
        quad.shadeDirectionOverride = shadeDirectionOverride;
        quad.ambientOcclusion = ambientOcclusion;
        pos = new float[4][3];
        uv = new float[4][2];
        color = new int[]{-1, -1, -1, -1};
        shadeDirectionOverride = null;
        ambientOcclusion = TriState.DEFAULT;
        callback.accept(quad);
        return this;
    }
}
