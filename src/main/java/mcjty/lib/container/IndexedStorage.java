/*
 * Turns per-slot storage into whole-storage access. Implementers supply slot-level reads and
 * insert/extract, and the defaults here spread whole-storage transfers across the slots and expose
 * each slot as a StorageView. All per-slot calls made for one transfer share the caller's
 * transaction.
 */
package mcjty.lib.container;

import java.util.Iterator;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

/**
 * A {@link Storage} split into numbered "slots", that each store a different
 * type of resource.
 *
 * @param <T> type of resources managed
 */
public interface IndexedStorage<T> extends Storage<T> {

    /**
     * Number of slots (not capacity).
     */
    int size();

    T getResource(int index);

    long getAmountAsLong(int index);

    long getCapacityAsLong(int index, T resource);

    boolean isValid(int index, T resource);

    long insert(int index, T resource, long maxAmount, TransactionContext tx);

    long extract(int index, T resource, long maxAmount, TransactionContext tx);

    /**
     * Offers the remaining amount to each slot in index order until it is met. Asking for 100
     * where slot 0 takes 64 offers 36 to slot 1, then stops once covered. A negative amount
     * throws, and zero returns 0 without touching any slot.
     */
    @Override
    default long insert(T resource, long maxAmount, TransactionContext tx) {
        if (maxAmount < 0) throw new IllegalArgumentException("Negative amount");
        long inserted = 0;
        for (int i = 0; i < size() && inserted < maxAmount; i++) {
            inserted += insert(i, resource, maxAmount - inserted, tx);
        }
        return inserted;
    }

    /**
     * Mirrors insert, draining slots in index order until maxAmount has been extracted or the
     * slots run out.
     */
    @Override
    default long extract(T resource, long maxAmount, TransactionContext tx) {
        if (maxAmount < 0) throw new IllegalArgumentException("Negative amount");
        long extracted = 0;
        for (int i = 0; i < size() && extracted < maxAmount; i++) {
            extracted += extract(i, resource, maxAmount - extracted, tx);
        }
        return extracted;
    }

    /**
     * Builds one view per slot, using the size at the moment iterator is called. Each view reads
     * the storage live through its captured index rather than from a snapshot.
     */
    @Override
    default Iterator<StorageView<T>> iterator() {
        return IntStream.range(0, size()).<StorageView<T>>mapToObj(i -> new StorageView<>() {
            @Override
            public T getResource() {
                return IndexedStorage.this.getResource(i);
            }

            @Override
            public long getAmount() {
                return getAmountAsLong(i);
            }

            // Capacity is asked for the resource that the slot currently holds.
            @Override
            public long getCapacity() {
                return getCapacityAsLong(i, getResource());
            }

            // A view counts as blank when its amount is zero, whatever resource it reports.
            @Override
            public boolean isResourceBlank() {
                return getAmount() == 0L;
            }

            // Extraction through a view reaches only its own slot.
            @Override
            public long extract(T resource, long maxAmount, TransactionContext transaction) {
                return IndexedStorage.this.extract(i, resource, maxAmount, transaction);
            }
        }).iterator();
    }
}
