/*
 * Fills and drains fluid containers held as item stacks through the Fabric fluid transfer API.
 * fill and drain place a one-item copy of the stack into a temporary slot and let the item's fluid
 * storage act through that slot. After a committed transfer they return whatever item the slot
 * holds. They return an empty stack when nothing moved or the item has no fluid storage. handler
 * gives a fluid handler over the item in a constant container context.
 */
package mcjty.lib.varia;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleVariantStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.world.item.ItemStack;

public final class FluidContainers {

    /**
     * Temporary single-slot storage used as the container context. It starts with the stack's item
     * and count and holds up to 64 of one item, so the fluid storage can swap the item in it, for
     * example an empty container for a filled one.
     */
    private static SingleVariantStorage<ItemVariant> slot(final ItemStack stack) {
        return new SingleVariantStorage<>() {
            {
                variant = ItemVariant.of(stack);
                amount = stack.getCount();
            }

            @Override
            protected ItemVariant getBlankVariant() {
                return ItemVariant.blank();
            }

            @Override
            protected long getCapacity(final ItemVariant variant) {
                return 64;
            }
        };
    }

    public static IFluidHandler handler(final ItemStack stack) {
        return CapabilityTools.fluidHandler(FluidStorage.ITEM.find(stack, ContainerItemContext.withConstant(stack)));
    }

    public static ItemStack fill(final FluidStack fluid, final ItemStack stack) {
        SingleVariantStorage<ItemVariant> slot = slot(stack.copyWithCount(1));
        Storage<FluidVariant> storage = FluidStorage.ITEM.find(stack, ContainerItemContext.ofSingleSlot(slot));
        if (storage == null) {
            return ItemStack.EMPTY;
        }
        try (Transaction tx = Transaction.openOuter()) {
            // The amount is scaled by CapabilityTools.DROPLETS. When nothing is accepted, the
            // transaction closes uncommitted and the result is an empty stack.
            if (storage.insert(fluid.variant(), fluid.getAmount() * CapabilityTools.DROPLETS, tx) == 0) {
                return ItemStack.EMPTY;
            }
            tx.commit();
            return slot.variant.toStack((int) slot.amount);
        }
    }

    public static ItemStack drain(final ItemStack stack) {
        SingleVariantStorage<ItemVariant> slot = slot(stack.copyWithCount(1));
        Storage<FluidVariant> storage = FluidStorage.ITEM.find(stack, ContainerItemContext.ofSingleSlot(slot));
        if (storage == null) {
            return ItemStack.EMPTY;
        }
        try (Transaction tx = Transaction.openOuter()) {
            for (StorageView<FluidVariant> view : storage) {
                // Only the first non-blank view that gives up any fluid is drained, taking as much
                // as it will give.
                if (!view.isResourceBlank() && view.extract(view.getResource(), Long.MAX_VALUE, tx) > 0) {
                    tx.commit();
                    return slot.variant.toStack((int) slot.amount);
                }
            }
            return ItemStack.EMPTY;
        }
    }
}
