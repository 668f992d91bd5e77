/*
 * Checks the order in which RedstoneTools.canConnectRedstone decides whether a block state takes
 * redstone. A block implementing IRedstoneConnectable answers for itself. Otherwise redstone wire
 * connects when no side is given, and after that the state's shouldRedstoneWireConnectTo decides.
 * The helper connects always asks about the block's default state at the origin, with a getter
 * that returns null for every position.
 */
package mcjty.lib.fabric.block;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class RedstoneToolsTest {

    /** Connects only when asked without a side. */
    private static final class Connectable extends Block implements IRedstoneConnectable {
        Connectable() {
            super(BlockBehaviour.Properties.of());
        }

        @Override
        public boolean canConnectRedstone(BlockState state, BlockGetter world, BlockPos pos, Direction side) {
            // Returning false for NORTH shows that the block's own answer is final even when it is
            // false.
            return side == null;
        }
    }

    /** Not wire, but its state says wire connects to it. */
    private static final Block REPEATER = new Block(BlockBehaviour.Properties.of()) {
        @Override
        public boolean shouldRedstoneWireConnectTo(BlockState state, BlockGetter world, BlockPos pos, Direction side) {
            return true;
        }
    };

    private static boolean connects(Block block, Direction side) {
        // The lambda stands in for the BlockGetter and returns null for any position, so the
        // result depends only on the state and the side.
        return RedstoneTools.canConnectRedstone(block.defaultBlockState(), pos -> null, BlockPos.ZERO, side);
    }

    @Test
    void connectableDecidesThenWireWithoutASideThenTheState() {
        assertTrue(connects(new Connectable(), null));
        assertFalse(connects(new Connectable(), Direction.NORTH));
        assertTrue(connects(Blocks.REDSTONE_WIRE, null));
        // With no side, a block that is not wire gets false even though its state would accept
        // wire; with NORTH, the state's true answer is used.
        assertFalse(connects(REPEATER, null));
        assertTrue(connects(REPEATER, Direction.NORTH));
        assertFalse(connects(Blocks.STONE, Direction.NORTH));
    }
}
