// Stand-in for the host (Fabric API): a container of resources that can be inserted and extracted in a transaction.
package net.fabricmc.fabric.api.transfer.v1.storage;

import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public interface Storage<T> extends Iterable<StorageView<T>> {
    default boolean supportsInsertion() {
        return true;
    }

    /** Returns how much of {@code maxAmount} was inserted; undone when the transaction is not committed. */
    long insert(T resource, long maxAmount, TransactionContext transaction);

    /** Returns how much of {@code maxAmount} was extracted; undone when the transaction is not committed. */
    long extract(T resource, long maxAmount, TransactionContext transaction);
}
