// Stand-in for the host (Minecraft): the GPU; it records every render pass opened on it, so a run can read what was drawn.
package com.mojang.blaze3d.systems;

import com.mojang.renderpearl.api.commands.CommandEncoder;
import com.mojang.renderpearl.api.commands.RenderPass;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GpuDevice {
    private final List<RenderPass> passes = new CopyOnWriteArrayList<>();

    GpuDevice() {
    }

    public CommandEncoder createCommandEncoder() {
        return new CommandEncoder(passes::add);
    }

    /** Every render pass opened so far, in order. */
    public List<RenderPass> passes() {
        return passes;
    }
}
