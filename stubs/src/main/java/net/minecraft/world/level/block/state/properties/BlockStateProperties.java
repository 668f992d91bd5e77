// Stand-in for the host (Minecraft): the common block-state properties.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

/**
 * Only two of Minecraft's common block-state properties are defined here.
 */
public final class BlockStateProperties {
    public static final EnumProperty<Direction> HORIZONTAL_FACING = EnumProperty.create("facing",
            List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
    public static final BooleanProperty POWERED = BooleanProperty.create("powered");

    private BlockStateProperties() {
    }
}
