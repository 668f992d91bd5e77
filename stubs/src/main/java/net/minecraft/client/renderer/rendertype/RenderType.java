// Stand-in for the host (Minecraft): how a kind of geometry is drawn: its vertex layout, primitives and sorting.
package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.vertex.VertexFormat;

public final class RenderType {
    private final String name;
    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final boolean sortOnUpload;

    private RenderType(String name, VertexFormat format, VertexFormat.Mode mode, boolean sortOnUpload) {
        this.name = name;
        this.format = format;
        this.mode = mode;
        this.sortOnUpload = sortOnUpload;
    }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, boolean sortOnUpload) {
        return new RenderType(name, format, mode, sortOnUpload);
    }

    public VertexFormat format() {
        return format;
    }

    public VertexFormat.Mode primitiveTopology() {
        return mode;
    }

    public boolean sortOnUpload() {
        return sortOnUpload;
    }

    /** The render type set up for drawing. */
    public PreparedRenderType prepare() {
        return new PreparedRenderType(name);
    }
}
