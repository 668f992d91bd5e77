/*
 * Tests that RenderBufferSource.Immediate collects vertices per RenderType and draws them in
 * render passes on its target. passes() picks, in order, the device passes whose colour target is
 * the given target's colour view. quad() writes four vertices at depth z with a fixed UV and green
 * colour. The first test mixes buffer requests and batch ends on a private target. The second
 * checks that the no-argument factory draws to the game's main target.
 */
package mcjty.lib.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.renderpearl.api.commands.RenderPass;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RenderBufferSourceTest {
    private static final RenderType LINES = RenderType.create("lines", VertexFormat.POSITION_TEX_COLOR,
            VertexFormat.Mode.QUADS, false);
    private static final RenderType GLASS = RenderType.create("glass", VertexFormat.POSITION_TEX_COLOR,
            VertexFormat.Mode.QUADS, true);

    /** The render passes opened on {@code target}, in order. */
    private static List<RenderPass> passes(RenderTarget target) {
        return RenderSystem.getDevice().passes().stream()
                .filter(pass -> pass.colorTarget() == target.getColorTextureView()).toList();
    }

    private static void quad(VertexConsumer buffer, float z) {
        for (int i = 0; i < 4; i++) {
            // For i = 0..3, i % 2 and i / 2 give the corners (0,0), (1,0), (0,1), (1,1).
            buffer.addVertex(i % 2, i / 2, z).setUv(0.5f, 0.25f).setColor(0xFF00FF00);
        }
    }

    @Test
    void drawsEachBatchInOnePass() {
        RenderTarget target = new RenderTarget(true);
        try (RenderBufferSource.Immediate source = RenderBufferSource.immediate(target)) {
            quad(source.getBuffer(LINES), 1f);
            // GLASS is requested but nothing is written to it, so it must add no draw.
            source.getBuffer(GLASS);
            quad(source.getBuffer(LINES), 2f);
            // The first endBatch flushes both LINES quads; the second has nothing buffered.
            source.endBatch();
            source.endBatch();
            quad(source.getBuffer(GLASS), 3f);
        }
        // The close dropped the last quad: two passes, the second empty.
        List<RenderPass> passes = passes(target);
        assertEquals(2, passes.size());
        assertTrue(passes.get(0).isClosed());
        List<RenderPass.Draw> draws = passes.get(0).draws();
        // Both LINES quads end up as two draws in the same first pass, even with the unused GLASS
        // buffer requested between them.
        assertEquals(List.of("lines", "lines"), draws.stream().map(RenderPass.Draw::renderType).toList());
        // Draw 1 is the quad at z = 2; its vertex 1 (i = 1) sits at x = 1, y = 0.
        assertEquals(new VertexConsumer.Vertex(1f, 0f, 2f, 0.5f, 0.25f, 0xFF00FF00), draws.get(1).vertices().get(1));
        assertEquals(4, draws.get(0).vertices().size());
        assertEquals(List.of(), passes.get(1).draws());
    }

    @Test
    void immediateDrawsToTheMainTarget() {
        RenderTarget main = Minecraft.getInstance().gameRenderer.mainRenderTarget();
        // The main target is shared, so only passes added after this count are checked.
        int before = passes(main).size();
        RenderBufferSource.Immediate source = RenderBufferSource.immediate();
        quad(source.getBuffer(LINES), 0f);
        source.endBatch();
        assertEquals(before + 1, passes(main).size());
        assertEquals(1, passes(main).get(before).draws().size());
    }
}
