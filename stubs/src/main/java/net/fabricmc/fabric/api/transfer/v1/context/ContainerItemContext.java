// Stand-in for the host (Fabric API): where an item lives, so that its storage can swap it for another item.
package net.fabricmc.fabric.api.transfer.v1.context;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.world.item.ItemStack;

public interface ContainerItemContext {
    ItemVariant getItemVariant();

    /**
     * Replaces up to {@code maxAmount} of the current item with {@code newVariant}; returns how many
     * were exchanged.
     */
    long exchange(ItemVariant newVariant, long maxAmount, TransactionContext transaction);

    /** The item is the content of {@code slot}; an exchange takes it out and puts the new item in. */
    static ContainerItemContext ofSingleSlot(SingleSlotStorage<ItemVariant> slot) {
        return new ContainerItemContext() {
            @Override
            public ItemVariant getItemVariant() {
                return slot.getResource();
            }

            @Override
            public long exchange(ItemVariant newVariant, long maxAmount, TransactionContext transaction) {
                try (Transaction nested = transaction.openNested()) {
                    long taken = slot.extract(slot.getResource(), maxAmount, nested);
                    if (taken > 0 && slot.insert(newVariant, taken, nested) == taken) {
                        nested.commit();
                        return taken;
                    }
                    return 0;
                }
            }
        };
    }

    /** The item never changes: every exchange is accepted and its result voided. */
    static ContainerItemContext withConstant(ItemStack stack) {
        ItemVariant variant = ItemVariant.of(stack);
        return new ContainerItemContext() {
            @Override
            public ItemVariant getItemVariant() {
                return variant;
            }

            @Override
            public long exchange(ItemVariant newVariant, long maxAmount, TransactionContext transaction) {
                return Math.min(maxAmount, stack.getCount());
            }
        };
    }
}
