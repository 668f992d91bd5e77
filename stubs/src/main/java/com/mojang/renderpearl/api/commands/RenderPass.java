// Stand-in for the host (Minecraft): one render pass on a target; it keeps each draw's vertices.
package com.mojang.renderpearl.api.commands;

import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

public final class RenderPass implements AutoCloseable {
    private final String label;
    private final GpuTextureView colorTarget;
    private final List<Draw> draws = new ArrayList<>();
    private boolean closed;

    RenderPass(String label, GpuTextureView colorTarget) {
        this.label = label;
        this.colorTarget = colorTarget;
    }

    /** Draws {@code vertices} with the pipeline of render type {@code renderType}. */
    public void draw(String renderType, List<VertexConsumer.Vertex> vertices) {
        if (closed) {
            throw new IllegalStateException("Render pass " + label + " is closed");
        }
        draws.add(new Draw(renderType, vertices));
    }

    public GpuTextureView colorTarget() {
        return colorTarget;
    }

    public List<Draw> draws() {
        return draws;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    public record Draw(String renderType, List<VertexConsumer.Vertex> vertices) {
    }
}
