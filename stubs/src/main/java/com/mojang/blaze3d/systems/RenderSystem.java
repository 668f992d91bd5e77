// Stand-in for the host (Minecraft): the render system's global state: the GPU device and the projection.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.VertexSorting;

public final class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();

    private RenderSystem() {
    }

    public static GpuDevice getDevice() {
        return DEVICE;
    }

    public static ProjectionType getProjectionType() {
        return ProjectionType.PERSPECTIVE;
    }

    public enum ProjectionType {
        PERSPECTIVE;

        public VertexSorting vertexSorting() {
            return VertexSorting.DISTANCE_TO_ORIGIN;
        }
    }
}
