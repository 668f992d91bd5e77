// Stand-in for the host (Minecraft): vertices written draw by draw, uploaded together, then drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

public final class StagedVertexBuffer implements AutoCloseable {
    private final List<Draw> draws = new ArrayList<>();
    private final Map<Draw, ExecuteInfo> uploaded = new HashMap<>();

    public StagedVertexBuffer(Supplier<String> label, int initialSize) {
    }

    public Draw appendDraw(VertexFormat format, VertexFormat.Mode mode, @Nullable VertexSorting sorting) {
        Draw draw = new Draw(format, mode, sorting);
        draws.add(draw);
        return draw;
    }

    public VertexConsumer getVertexBuilder(Draw draw) {
        return draw.writer;
    }

    /** Uploads every draw that has vertices. */
    public void upload() {
        for (Draw draw : draws) {
            if (!draw.vertices.isEmpty()) {
                uploaded.put(draw, new ExecuteInfo(draw.format, draw.mode, draw.sorting, List.copyOf(draw.vertices)));
            }
        }
    }

    /** What to draw for {@code draw} from the uploaded buffer; null when it was not uploaded (or empty). */
    @Nullable
    public ExecuteInfo getExecuteInfo(Draw draw) {
        return uploaded.get(draw);
    }

    public void endDraw() {
        uploaded.clear();
    }

    public void endFrame() {
        draws.clear();
    }

    @Override
    public void close() {
        draws.clear();
        uploaded.clear();
    }

    public record ExecuteInfo(VertexFormat format, VertexFormat.Mode mode, @Nullable VertexSorting sorting,
            List<VertexConsumer.Vertex> vertices) {
    }

    public static final class Draw {
        private final VertexFormat format;
        private final VertexFormat.Mode mode;
        @Nullable
        private final VertexSorting sorting;
        private final List<VertexConsumer.Vertex> vertices = new ArrayList<>();
        private final VertexConsumer writer = new VertexConsumer() {
            @Override
            public VertexConsumer addVertex(float x, float y, float z) {
                vertices.add(new Vertex(x, y, z, 0f, 0f, -1));
                return this;
            }

            @Override
            public VertexConsumer setUv(float u, float v) {
                Vertex last = vertices.remove(vertices.size() - 1);
                vertices.add(new Vertex(last.x(), last.y(), last.z(), u, v, last.color()));
                return this;
            }

            @Override
            public VertexConsumer setColor(int argb) {
                Vertex last = vertices.remove(vertices.size() - 1);
                vertices.add(new Vertex(last.x(), last.y(), last.z(), last.u(), last.v(), argb));
                return this;
            }
        };

        private Draw(VertexFormat format, VertexFormat.Mode mode, @Nullable VertexSorting sorting) {
            this.format = format;
            this.mode = mode;
            this.sorting = sorting;
        }
    }
}
