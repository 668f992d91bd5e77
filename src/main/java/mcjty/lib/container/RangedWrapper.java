/*
 * Presents slots start (inclusive) to end (exclusive) of another handler as slots 0 to end -
 * start. Each call is forwarded to the source with the shifted index.
 */
package mcjty.lib.container;

import net.minecraft.world.item.ItemStack;

/**
 * Exposes a sub-range of another handler's slots, re-based at zero.
 */
public class RangedWrapper implements IItemHandlerModifiable {
    private final IItemHandler source;
    private final int start, end;

    /**
     * Start and end are stored as given, and nothing here checks them against the source's size.
     */
    public RangedWrapper(IItemHandler source, int start, int end) {
        this.source = source;
        this.start = start;
        this.end = end;
    }

    @Override
    public int getSlots() {
        return end - start;
    }

    private IItemHandler handler(int slot) {
        return source;
    }

    /**
     * Rejects slots outside the range before shifting. With start 2 and end 5 there are 3 slots:
     * slot 1 maps to source slot 3, and slot 3 throws IndexOutOfBoundsException.
     */
    private int index(int slot) {
        if (slot < 0 || slot >= getSlots()) {
            throw new IndexOutOfBoundsException(slot);
        }
        return start + slot;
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
     * Throws ClassCastException if the source is not an IItemHandlerModifiable.
     */
    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        ((IItemHandlerModifiable) handler(slot)).setStackInSlot(index(slot), stack);
    }
}
