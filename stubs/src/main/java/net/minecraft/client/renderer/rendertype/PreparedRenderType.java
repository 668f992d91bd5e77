// Stand-in for the host (Minecraft): a render type ready to draw uploaded vertices in a render pass.
package net.minecraft.client.renderer.rendertype;

import com.mojang.renderpearl.api.commands.RenderPass;

import net.minecraft.client.renderer.StagedVertexBuffer;

public final class PreparedRenderType {
    private final String name;

    PreparedRenderType(String name) {
        this.name = name;
    }

    public void drawFromBuffer(StagedVertexBuffer.ExecuteInfo info, RenderPass pass) {
        pass.draw(name, info.vertices());
    }
}
