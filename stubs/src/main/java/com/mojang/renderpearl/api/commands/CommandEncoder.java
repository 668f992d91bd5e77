// Stand-in for the host (Minecraft): records commands for the GPU, here the opening of render passes.
package com.mojang.renderpearl.api.commands;

import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.Optional;
import java.util.OptionalDouble;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

public final class CommandEncoder {
    private final Consumer<RenderPass> opened;

    public CommandEncoder(Consumer<RenderPass> opened) {
        this.opened = opened;
    }

    public RenderPass createRenderPass(Supplier<String> label, GpuTextureView colorTarget, Optional<Integer> clearColor,
            @Nullable GpuTextureView depthTarget, OptionalDouble clearDepth) {
        RenderPass pass = new RenderPass(label.get(), colorTarget);
        opened.accept(pass);
        return pass;
    }
}
