package mcjty.lib.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexSorting;
import com.mojang.renderpearl.api.commands.RenderPass;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.StagedVertexBuffer;
import net.minecraft.client.renderer.rendertype.PreparedRenderType;
import net.minecraft.client.renderer.rendertype.RenderType;

/**
 * Buffer source that hands out a {@link VertexConsumer} per render type.
 *
 * <p>The immediate implementation records geometry type by type into a
 * {@link StagedVertexBuffer} while callers write to the returned
 * {@link VertexConsumer}; {@link Immediate#endBatch()} then uploads everything
 * and draws it within a single {@code RenderPass} on the target.
 */
@FunctionalInterface
public interface RenderBufferSource {

    /**
     * Each call starts a new draw, even for a render type that was already requested, so write all
     * geometry for one draw before asking again.
     */
    VertexConsumer getBuffer(RenderType type);

    /**
     * Draws into the game's main render target.
     */
    static Immediate immediate() {
        return immediate(Minecraft.getInstance().gameRenderer.mainRenderTarget());
    }

    static Immediate immediate(RenderTarget renderTarget) {
        return new Immediate(renderTarget);
    }

    /**
     * Not thread-safe: draws and types are parallel lists, so entry i of one always belongs to
     * entry i of the other.
     */
    final class Immediate implements RenderBufferSource, AutoCloseable {
        private final StagedVertexBuffer vertices =
                new StagedVertexBuffer(() -> "McJtyLib immediate geometry", 16384);
        private final List<StagedVertexBuffer.Draw> draws = new ArrayList<>();
        private final List<PreparedRenderType> types = new ArrayList<>();
        private final RenderTarget target;

        private Immediate(RenderTarget target) {
            this.target = target;
        }

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            // Sorting is fixed from the projection current at request time, not at endBatch; null
            // means the draw is left unsorted.
            VertexSorting vertexSorting = type.sortOnUpload() ? RenderSystem.getProjectionType().vertexSorting() : null;
            StagedVertexBuffer.Draw draw = vertices.appendDraw(type.format(), type.primitiveTopology(), vertexSorting);
            draws.add(draw);
            types.add(type.prepare());
            return vertices.getVertexBuilder(draw);
        }

        /**
         * Uploads everything recorded since the last call and draws it, ending
         * the frame's staged geometry. Safe to call with nothing recorded.
         */
        public void endBatch() {
            // Geometry must be uploaded before the pass opens, because the execute info comes from
            // the uploaded buffer.
            vertices.upload();
            try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder()
                    .createRenderPass(() -> "McJtyLib immediate geometry", target.getColorTextureView(),
                            Optional.empty(), target.getDepthTextureView(), OptionalDouble.empty())) {
                for (int i = 0; i < draws.size(); i++) {
                    StagedVertexBuffer.ExecuteInfo info = vertices.getExecuteInfo(draws.get(i));
                    // Draws with no execute info are skipped rather than failing the batch.
                    if (info != null) {
                        types.get(i).drawFromBuffer(info, pass);
                    }
                }
            }
            // Ended only after the pass is closed; clearing the lists afterwards lets the next
            // batch start at index zero.
            vertices.endDraw();
            vertices.endFrame();
            draws.clear();
            types.clear();
        }

        @Override
        public void close() {
            // Releases the buffer without drawing, so anything not yet flushed by endBatch is
            // dropped.
            vertices.close();
        }
    }
}
