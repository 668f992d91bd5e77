// Stand-in for the host (Minecraft): where vertices are written, one after the other.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    /** Starts a vertex (white, at uv 0, 0). */
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setColor(int argb);

    /** One written vertex. */
    record Vertex(float x, float y, float z, float u, float v, int color) {
    }
}
