// Stand-in for the host (Minecraft): a few vanilla blocks, registered under minecraft:.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()));
    /** Wire bends towards other wire. */
    public static final Block REDSTONE_WIRE = register("redstone_wire", new Block(BlockBehaviour.Properties.of()) {
        @Override
        public boolean shouldRedstoneWireConnectTo(BlockState state, BlockGetter world, BlockPos pos, Direction side) {
            return true;
        }
    });

    private Blocks() {
    }

    /**
     * No id is put in the block's properties here, while Minecraft sets it from the registry key.
     */
    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }
}
