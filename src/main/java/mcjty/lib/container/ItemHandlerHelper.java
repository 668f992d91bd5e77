package mcjty.lib.container;

import net.minecraft.world.item.ItemStack;

/**
 * Helper methods for working with {@link IItemHandler}s.
 */
public final class ItemHandlerHelper {
    public static boolean canItemStacksStack(ItemStack stackA, ItemStack stackB) {
        return ItemStack.isSameItemSameComponents(stackA, stackB);
    }

    public static ItemStack copyStackWithSize(ItemStack stack, int count) {
        return stack.copyWithCount(count);
    }

    /** Inserts into the slots of {@code handler} in order; returns the leftover. */
    public static ItemStack insertItem(IItemHandler handler, ItemStack stack, boolean simulate) {
        // Stops early once nothing is left. In simulate mode each slot is offered the leftover of
        // the simulated step before it.
        for (int i = 0; i < handler.getSlots() && !stack.isEmpty(); i++) {
            stack = handler.insertItem(i, stack, simulate);
        }
        return stack;
    }

    /** First inserts into non-empty slots, then into any slot. */
    public static ItemStack insertItemStacked(IItemHandler handler, ItemStack stack, boolean simulate) {
        // Topping up occupied slots first merges matching items before empty slots are used. The
        // second pass offers only the slots that were empty, so a simulated call doesn't count the
        // room of an occupied slot twice.
        for (int i = 0; i < handler.getSlots() && !stack.isEmpty(); i++) {
            if (!handler.getStackInSlot(i).isEmpty()) {
                stack = handler.insertItem(i, stack, simulate);
            }
        }
        for (int i = 0; i < handler.getSlots() && !stack.isEmpty(); i++) {
            if (handler.getStackInSlot(i).isEmpty()) {
                stack = handler.insertItem(i, stack, simulate);
            }
        }
        return stack;
    }
}
