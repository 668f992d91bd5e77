package mcjty.lib.setup;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/**
 * A {@link DeferredHolder} for a block.
 */
public class DeferredBlock<T extends Block> extends DeferredHolder<Block, T> {
    public DeferredBlock(Identifier id) {
        super(id);
    }
}
