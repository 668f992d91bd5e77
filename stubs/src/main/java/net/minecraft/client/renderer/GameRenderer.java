// Stand-in for the host (Minecraft): the game's renderer, here only its main render target.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;

public final class GameRenderer {
    private final RenderTarget mainRenderTarget = new RenderTarget(true);

    public RenderTarget mainRenderTarget() {
        return mainRenderTarget;
    }
}
