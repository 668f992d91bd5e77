// Stand-in for the host (Minecraft): a colour texture to draw into, with or without a depth texture.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.textures.GpuTextureView;

import org.jetbrains.annotations.Nullable;

public class RenderTarget {
    private final GpuTextureView color = new GpuTextureView();
    @Nullable
    private final GpuTextureView depth;

    public RenderTarget(boolean useDepth) {
        depth = useDepth ? new GpuTextureView() : null;
    }

    public GpuTextureView getColorTextureView() {
        return color;
    }

    @Nullable
    public GpuTextureView getDepthTextureView() {
        return depth;
    }
}
