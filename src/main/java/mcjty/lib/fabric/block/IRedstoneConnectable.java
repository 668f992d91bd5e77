package mcjty.lib.fabric.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block that decides for itself whether redstone connects to it.
 */
public interface IRedstoneConnectable {
    /**
     * {@code side} is null when the caller has no direction to ask about.
     */
    boolean canConnectRedstone(BlockState state, BlockGetter world, BlockPos pos, @Nullable Direction side);
}
