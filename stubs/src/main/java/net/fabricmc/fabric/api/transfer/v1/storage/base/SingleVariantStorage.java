// Stand-in for the host (Fabric API): one slot holding an amount of one variant, rolled back with its transaction.
package net.fabricmc.fabric.api.transfer.v1.storage.base;

import net.fabricmc.fabric.api.transfer.v1.storage.TransferVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;

public abstract class SingleVariantStorage<T extends TransferVariant<?>> extends SnapshotParticipant<ResourceAmount<T>>
        implements SingleSlotStorage<T> {
    public T variant = getBlankVariant();
    public long amount = 0;

    protected abstract T getBlankVariant();

    protected abstract long getCapacity(T variant);

    @Override
    public long insert(T insertedVariant, long maxAmount, TransactionContext transaction) {
        // A blank variant or a negative maxAmount gives 0 here, where Fabric API throws
        // IllegalArgumentException; its canInsert hook is also absent.
        if (!insertedVariant.isBlank() && (variant.isBlank() || variant.equals(insertedVariant))) {
            long inserted = Math.min(maxAmount, getCapacity(insertedVariant) - amount);
            if (inserted > 0) {
                updateSnapshots(transaction);
                variant = insertedVariant;
                amount += inserted;
                return inserted;
            }
        }
        return 0;
    }

    @Override
    public long extract(T extractedVariant, long maxAmount, TransactionContext transaction) {
        // The same holds here: a blank variant gives 0 rather than throwing, and there is no
        // canExtract hook.
        if (!extractedVariant.isBlank() && extractedVariant.equals(variant)) {
            long extracted = Math.min(maxAmount, amount);
            if (extracted > 0) {
                updateSnapshots(transaction);
                amount -= extracted;
                if (amount == 0) {
                    variant = getBlankVariant();
                }
                return extracted;
            }
        }
        return 0;
    }

    @Override
    public T getResource() {
        return variant;
    }

    @Override
    public long getAmount() {
        return amount;
    }

    @Override
    public long getCapacity() {
        return getCapacity(variant);
    }

    @Override
    public boolean isResourceBlank() {
        return variant.isBlank();
    }

    @Override
    protected ResourceAmount<T> createSnapshot() {
        return new ResourceAmount<>(variant, amount);
    }

    @Override
    protected void readSnapshot(ResourceAmount<T> snapshot) {
        variant = snapshot.resource();
        amount = snapshot.amount();
    }
}
