/*
 * Decides whether redstone can connect to a block at a position and side, letting blocks that
 * implement IRedstoneConnectable answer for themselves.
 */
package mcjty.lib.fabric.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class RedstoneTools {

    private RedstoneTools() {
    }

    public static boolean canConnectRedstone(BlockState state, BlockGetter world, BlockPos pos, @Nullable Direction side) {
        if (state.getBlock() instanceof IRedstoneConnectable connectable) {
            return connectable.canConnectRedstone(state, world, pos, side);
        } else {
            // With no side to test, only redstone wire itself counts as connectable; any other
            // side falls back to the state's own wire check.
            if (side == null) {
                return state.is(Blocks.REDSTONE_WIRE);
            }
            return state.shouldRedstoneWireConnectTo(world, pos, side);
        }
    }


}
