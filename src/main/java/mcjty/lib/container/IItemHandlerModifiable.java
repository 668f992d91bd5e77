package mcjty.lib.container;

import net.minecraft.world.item.ItemStack;

/**
 * An {@link IItemHandler} whose slots can also be set directly.
 */
public interface IItemHandlerModifiable extends IItemHandler {
    /**
     * Replaces the slot's contents outright, with no leftover returned.
     */
    void setStackInSlot(int slot, ItemStack stack);
}
