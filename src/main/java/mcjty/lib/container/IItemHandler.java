package mcjty.lib.container;

import net.minecraft.world.item.ItemStack;

/**
 * A list of item slots that can be inserted into and extracted from.
 */
public interface IItemHandler {
    /**
     * Slots are numbered from 0 to getSlots() - 1; the wrappers here rely on that.
     */
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /**
     * Insert {@code stack}; returns whatever could not be inserted.
     */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    /** Extract at most {@code amount} items. */
    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}
