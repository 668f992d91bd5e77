/*
 * Presents several item handlers as one run of slots, laid end to end in constructor order. Each
 * slot operation finds the owning handler with handler and the local slot with index, then
 * forwards the call unchanged. Sizes are re-read from the handlers on every call.
 */
package mcjty.lib.container;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * A read/write handler that concatenates several handlers, routing each slot
 * operation to the handler that owns it.
 */
public class CombinedInvWrapper implements IItemHandlerModifiable {
    private final List<IItemHandler> handlers;

    public CombinedInvWrapper(IItemHandler... handlers) {
        this.handlers = List.of(handlers);
    }

    @Override
    public int getSlots() {
        return handlers.stream().mapToInt(IItemHandler::getSlots).sum();
    }

    /**
     * Walks the handlers, subtracting each size until the slot fits. With sizes 9 and 27, slot 12
     * skips the first (12 - 9 = 3) and lands in the second. A negative slot goes to the first
     * handler unchanged.
     */
    private IItemHandler handler(int slot) {
        for (IItemHandler h : handlers) {
            if (slot < h.getSlots()) {
                return h;
            }
            slot -= h.getSlots();
        }
        throw new IndexOutOfBoundsException(slot);
    }

    /**
     * Does the same walk as handler but returns the local slot, so slot 12 above becomes 3. Past
     * the total it throws with the leftover offset.
     */
    private int index(int slot) {
        for (IItemHandler h : handlers) {
            if (slot < h.getSlots()) {
                return slot;
            }
            slot -= h.getSlots();
        }
        throw new IndexOutOfBoundsException(slot);
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return handler(slot).getStackInSlot(index(slot));
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return handler(slot).insertItem(index(slot), stack, simulate);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return handler(slot).extractItem(index(slot), amount, simulate);
    }

    @Override
    public int getSlotLimit(int slot) {
        return handler(slot).getSlotLimit(index(slot));
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return handler(slot).isItemValid(index(slot), stack);
    }

    /**
     * Throws ClassCastException when the owning handler is not an IItemHandlerModifiable.
     */
    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        ((IItemHandlerModifiable) handler(slot)).setStackInSlot(index(slot), stack);
    }
}
