// Stand-in for the host (Minecraft): the layout of a vertex, and how vertices form primitives.
package com.mojang.blaze3d.vertex;

public enum VertexFormat {
    POSITION_TEX_COLOR;

    public enum Mode {
        QUADS
    }
}
