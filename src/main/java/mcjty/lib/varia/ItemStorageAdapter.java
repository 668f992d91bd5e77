/*
 * Presents a Fabric item Storage as an IItemHandler with numbered slots. An IndexedStorage is
 * addressed by index directly. Any other storage is treated as the list of views its iterator
 * yields, rebuilt on each call. Each insert and extract runs in its own outer transaction,
 * committed only when simulate is false. A simulated call therefore reports what would move and
 * then rolls back.
 */
package mcjty.lib.varia;

import java.util.ArrayList;
import java.util.List;

import mcjty.lib.container.IItemHandler;
import mcjty.lib.container.IndexedStorage;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.world.item.ItemStack;

final class ItemStorageAdapter implements IItemHandler {

    private final Storage<ItemVariant> storage;

    ItemStorageAdapter(final Storage<ItemVariant> storage) {
        this.storage = storage;
    }

    /**
     * Snapshot of the views in iteration order, so slot n is the n-th view.
     */
    private List<StorageView<ItemVariant>> views() {
        List<StorageView<ItemVariant>> result = new ArrayList<>();
        storage.forEach(result::add);
        return result;
    }

    @Override
    public int getSlots() {
        return storage instanceof IndexedStorage<?> indexed ? indexed.size() : views().size();
    }

    @Override
    public ItemStack getStackInSlot(final int slot) {
        if (storage instanceof IndexedStorage<ItemVariant> indexed) {
            // Amounts are longs and are capped to int; for example, 3,000,000,000 becomes
            // Integer.MAX_VALUE.
            return indexed.getResource(slot).toStack((int) Math.min(Integer.MAX_VALUE, indexed.getAmountAsLong(slot)));
        }
        StorageView<ItemVariant> view = views().get(slot);
        return view.getResource().toStack((int) Math.min(Integer.MAX_VALUE, view.getAmount()));
    }

    @Override
    public int getSlotLimit(final int slot) {
        if (storage instanceof IndexedStorage<ItemVariant> indexed) {
            return (int) Math.min(Integer.MAX_VALUE, indexed.getCapacityAsLong(slot, indexed.getResource(slot)));
        }
        return (int) Math.min(Integer.MAX_VALUE, views().get(slot).getCapacity());
    }

    @Override
    public boolean isItemValid(final int slot, final ItemStack stack) {
        // Empty stacks are never valid. Without an index, the check is only whether the storage
        // accepts insertion at all, not per slot.
        return !stack.isEmpty() && (storage instanceof IndexedStorage<ItemVariant> indexed
                ? indexed.isValid(slot, ItemVariant.of(stack))
                : storage.supportsInsertion());
    }

    @Override
    public ItemStack insertItem(final int slot, final ItemStack stack, final boolean simulate) {
        if (stack.isEmpty()) {
            return ItemStack.EMPTY;
        }
        try (Transaction tx = Transaction.openOuter()) {
            long moved;
            if (storage instanceof IndexedStorage<ItemVariant> indexed) {
                moved = indexed.insert(slot, ItemVariant.of(stack), stack.getCount(), tx);
            } else if (storage instanceof SlottedStorage<ItemVariant> slotted) {
                moved = slotted.getSlot(slot).insert(ItemVariant.of(stack), stack.getCount(), tx);
            } else if (slot == 0) {
                moved = storage.insert(ItemVariant.of(stack), stack.getCount(), tx);
            } else {
                return stack;
            }
            if (!simulate) {
                tx.commit();
            }
            // Returns the remainder; for example, 64 offered and 40 moved leaves a stack of 24.
            return stack.copyWithCount(stack.getCount() - (int) moved);
        }
    }

    @Override
    public ItemStack extractItem(final int slot, final int amount, final boolean simulate) {
        if (amount <= 0) {
            return ItemStack.EMPTY;
        }
        // The current stack decides which item is extracted, so only that variant is pulled from
        // the slot, up to amount.
        ItemStack current = getStackInSlot(slot);
        if (current.isEmpty()) {
            return ItemStack.EMPTY;
        }
        ItemVariant resource = ItemVariant.of(current);
        try (Transaction tx = Transaction.openOuter()) {
            long moved = storage instanceof IndexedStorage<ItemVariant> indexed
                    ? indexed.extract(slot, resource, amount, tx)
                    : views().get(slot).extract(resource, amount, tx);
            if (!simulate) {
                tx.commit();
            }
            return resource.toStack((int) moved);
        }
    }
}
