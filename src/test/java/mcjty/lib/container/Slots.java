package mcjty.lib.container;

import java.util.Iterator;
import java.util.List;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleVariantStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.world.item.Item;

/**
 * Item slots for tests, and storages over them.
 */
public final class Slots {

    private Slots() {
    }

    public static List<SingleVariantStorage<ItemVariant>> of(int... capacities) {
        return IntStream.of(capacities).mapToObj(capacity -> (SingleVariantStorage<ItemVariant>) new SingleVariantStorage<ItemVariant>() {
            @Override
            protected ItemVariant getBlankVariant() {
                return ItemVariant.blank();
            }

            @Override
            protected long getCapacity(ItemVariant variant) {
                return capacity;
            }
        }).toList();
    }

    public static void put(SingleVariantStorage<ItemVariant> slot, Item item, int count) {
        slot.variant = ItemVariant.of(item);
        slot.amount = count;
    }

    public static List<Long> amounts(List<SingleVariantStorage<ItemVariant>> slots) {
        return slots.stream().map(slot -> slot.amount).toList();
    }

    public static IndexedStorage<ItemVariant> indexed(List<SingleVariantStorage<ItemVariant>> slots) {
        return new IndexedStorage<>() {
            @Override
            public int size() {
                return slots.size();
            }

            @Override
            public ItemVariant getResource(int index) {
                return slots.get(index).getResource();
            }

            @Override
            public long getAmountAsLong(int index) {
                return slots.get(index).getAmount();
            }

            @Override
            public long getCapacityAsLong(int index, ItemVariant resource) {
                return slots.get(index).getCapacity();
            }

            @Override
            public boolean isValid(int index, ItemVariant resource) {
                return true;
            }

            @Override
            public long insert(int index, ItemVariant resource, long maxAmount, TransactionContext tx) {
                return slots.get(index).insert(resource, maxAmount, tx);
            }

            @Override
            public long extract(int index, ItemVariant resource, long maxAmount, TransactionContext tx) {
                return slots.get(index).extract(resource, maxAmount, tx);
            }
        };
    }

    public static SlottedStorage<ItemVariant> slotted(List<SingleVariantStorage<ItemVariant>> slots) {
        return new SlottedStorage<>() {
            @Override
            public SingleSlotStorage<ItemVariant> getSlot(int slot) {
                return slots.get(slot);
            }

            @Override
            public long insert(ItemVariant resource, long maxAmount, TransactionContext tx) {
                throw new UnsupportedOperationException("Only by slot");
            }

            @Override
            public long extract(ItemVariant resource, long maxAmount, TransactionContext tx) {
                throw new UnsupportedOperationException("Only by slot");
            }

            @Override
            public Iterator<StorageView<ItemVariant>> iterator() {
                return List.<StorageView<ItemVariant>>copyOf(slots).iterator();
            }
        };
    }
}
