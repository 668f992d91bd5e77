// Stand-in for the host (Minecraft): the six directions, their axes and the horizontal plane.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(Axis.Y, -1), UP(Axis.Y, -1), NORTH(Axis.Z, 2), SOUTH(Axis.Z, 0), WEST(Axis.X, 1), EAST(Axis.X, 3);

    private final Axis axis;
    /** Index in the horizontal order south, west, north, east; -1 for the vertical ones. */
    private final int horizontal;

    Direction(Axis axis, int horizontal) {
        this.axis = axis;
        this.horizontal = horizontal;
    }

    public Axis getAxis() {
        return axis;
    }

    /** South 0, west 90, north 180, east 270. */
    public float toYRot() {
        return horizontal < 0 ? 0 : horizontal * 90;
    }

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public enum Axis implements StringRepresentable {
        X, Y, Z;

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(List.of(NORTH, EAST, SOUTH, WEST)), VERTICAL(List.of(UP, DOWN));

        private final List<Direction> faces;

        Plane(List<Direction> faces) {
            this.faces = faces;
        }

        @Override
        public Iterator<Direction> iterator() {
            return faces.iterator();
        }
    }
}
