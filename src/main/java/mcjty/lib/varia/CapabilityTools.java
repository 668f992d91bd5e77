/*
 * Wraps Fabric item and fluid storages in this library's IItemHandler and IFluidHandler, and gives
 * null when no storage is passed in. Item work is done by ItemStorageAdapter. The fluid adapter
 * converts between millibuckets and droplets with DROPLETS: amounts going in are multiplied by 81,
 * and amounts coming out are divided by 81 and rounded down. Each fill or drain runs in its own
 * outer transaction, which is committed only when not simulating, so a simulated call leaves the
 * storage as it was.
 */
package mcjty.lib.varia;

import javax.annotation.Nullable;

import mcjty.lib.container.IItemHandler;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;

/**
 * Presents Fabric storages through the handler interfaces of this library.
 */
public final class CapabilityTools {

    /**
     * 81 droplets per millibucket.
     */
    static final long DROPLETS = 81;

    private CapabilityTools() {
    }

    /**
     * Returns null for a null storage.
     */
    @Nullable
    public static IItemHandler itemHandler(@Nullable final Storage<ItemVariant> storage) {
        return storage == null ? null : new ItemStorageAdapter(storage);
    }

    /**
     * Returns null for a null storage. Amounts are rounded down to whole millibuckets.
     */
    @Nullable
    public static IFluidHandler fluidHandler(@Nullable final Storage<FluidVariant> storage) {
        if (storage == null) {
            return null;
        }
        return new IFluidHandler() {
            @Override
            public FluidStack getFluid() {
                for (StorageView<FluidVariant> view : storage) {
                    if (!view.isResourceBlank()) {
                        // The first non-blank view is reported; for example, 1000 droplets gives
                        // 1000 / 81 = 12 millibuckets, and the remaining 28 droplets are not
                        // shown.
                        return new FluidStack(view.getResource(), (int) (view.getAmount() / DROPLETS));
                    }
                }
                return FluidStack.EMPTY;
            }

            @Override
            public int fill(final FluidStack resource, final boolean simulate) {
                try (Transaction tx = Transaction.openOuter()) {
                    // The int amount times the long DROPLETS is worked out in long arithmetic; for
                    // example, 10 mB asks for 810 droplets, and if only 500 go in the result is
                    // 500 / 81 = 6.
                    long moved = storage.insert(resource.variant(), resource.getAmount() * DROPLETS, tx);
                    if (!simulate) {
                        // Without the commit, closing the transaction at the end of the try rolls
                        // the insert back.
                        tx.commit();
                    }
                    return (int) (moved / DROPLETS);
                }
            }

            @Override
            public FluidStack drain(final int maxDrain, final boolean simulate) {
                // Only the fluid that getFluid reports can be drained; when that fluid rounds to 0
                // mB, for example under 81 droplets, nothing is drained.
                FluidStack current = getFluid();
                if (current.getAmount() == 0) {
                    return FluidStack.EMPTY;
                }
                try (Transaction tx = Transaction.openOuter()) {
                    long moved = storage.extract(current.variant(), maxDrain * DROPLETS, tx);
                    if (!simulate) {
                        tx.commit();
                    }
                    return new FluidStack(current.variant(), (int) (moved / DROPLETS));
                }
            }
        };
    }
}
