/*
 * Tests the item handler wrappers, the helper and IndexedStorage over lists of Fabric
 * SingleVariantStorage slots with given capacities. indexed() presents a slot list as an
 * IndexedStorage that passes each call to the slot with that index. slotted() presents it as a
 * SlottedStorage whose bulk insert and extract throw, so only per-slot access can succeed.
 * handler() wraps an indexed storage with CapabilityTools. The tests cover slot mapping in the
 * combined and ranged wrappers, stacked versus in-order insertion, rollback of an uncommitted
 * transaction, and per-slot simulate, insert and extract over each kind of storage.
 */
package mcjty.lib.container;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Iterator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.IntStream;

import mcjty.lib.varia.CapabilityTools;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleVariantStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ItemHandlersTest {

    /**
     * Each slot accepts any item up to its own capacity and reports the blank variant when empty.
     */
    private static List<SingleVariantStorage<ItemVariant>> slots(int... capacities) {
        // The cast makes toList produce SingleVariantStorage elements instead of the anonymous
        // subclass type.
        return IntStream.of(capacities).mapToObj(capacity -> (SingleVariantStorage<ItemVariant>) new SingleVariantStorage<ItemVariant>() {
            protected ItemVariant getBlankVariant() {
                return ItemVariant.blank();
            }

            protected long getCapacity(ItemVariant variant) {
                return capacity;
            }
        }).toList();
    }

    /** Three slots of 64, the middle one holding 60 diamonds. */
    private static List<SingleVariantStorage<ItemVariant>> sixty() {
        List<SingleVariantStorage<ItemVariant>> slots = slots(64, 64, 64);
        // The variant and amount fields are set directly, outside any transaction, to start the
        // slot with contents.
        slots.get(1).variant = ItemVariant.of(Items.DIAMOND);
        slots.get(1).amount = 60;
        return slots;
    }

    private static List<Long> amounts(List<SingleVariantStorage<ItemVariant>> slots) {
        return slots.stream().map(slot -> slot.amount).toList();
    }

    private static IndexedStorage<ItemVariant> indexed(List<SingleVariantStorage<ItemVariant>> slots) {
        return new IndexedStorage<>() {
            public int size() {
                return slots.size();
            }

            public ItemVariant getResource(int index) {
                return slots.get(index).getResource();
            }

            public long getAmountAsLong(int index) {
                return slots.get(index).getAmount();
            }

            // The capacity is the slot's own capacity, whatever the resource.
            public long getCapacityAsLong(int index, ItemVariant resource) {
                return slots.get(index).getCapacity();
            }

            // Every resource is accepted in every slot.
            public boolean isValid(int index, ItemVariant resource) {
                return true;
            }

            public long insert(int index, ItemVariant resource, long maxAmount, TransactionContext tx) {
                return slots.get(index).insert(resource, maxAmount, tx);
            }

            public long extract(int index, ItemVariant resource, long maxAmount, TransactionContext tx) {
                return slots.get(index).extract(resource, maxAmount, tx);
            }
        };
    }

    /** Used by slot only. */
    private static SlottedStorage<ItemVariant> slotted(List<SingleVariantStorage<ItemVariant>> slots) {
        return new SlottedStorage<>() {
            public SingleSlotStorage<ItemVariant> getSlot(int slot) {
                return slots.get(slot);
            }

            public long insert(ItemVariant resource, long maxAmount, TransactionContext tx) {
                // Throwing here makes any handler that falls back on bulk insert or extract fail
                // the test.
                throw new UnsupportedOperationException();
            }

            public long extract(ItemVariant resource, long maxAmount, TransactionContext tx) {
                throw new UnsupportedOperationException();
            }

            public Iterator<StorageView<ItemVariant>> iterator() {
                // The views are the slots themselves, so they read the live amounts.
                return List.<StorageView<ItemVariant>>copyOf(slots).iterator();
            }
        };
    }

    private static IItemHandler handler(List<SingleVariantStorage<ItemVariant>> slots) {
        return CapabilityTools.itemHandler(indexed(slots));
    }

    @Test
    void combinedWrapperRoutesEachSlotToItsOwner() {
        List<SingleVariantStorage<ItemVariant>> second = slots(64, 64, 64, 64, 64);
        CombinedInvWrapper combined = new CombinedInvWrapper(handler(slots(64, 64, 64)), handler(second));
        // Three slots plus five slots give 8.
        assertEquals(8, combined.getSlots());
        // Combined slot 4 is the second handler's slot 4 − 3 = 1, which is why index 1 of second
        // holds 5.
        combined.insertItem(4, new ItemStack(Items.DIAMOND, 5), false);
        assertEquals(List.of(0L, 5L, 0L, 0L, 0L), amounts(second));
        // Index 8 is one past the last slot.
        assertThrows(IndexOutOfBoundsException.class, () -> combined.getStackInSlot(8));
    }

    @Test
    void rangedWrapperExposesItsRangeOnly() {
        List<SingleVariantStorage<ItemVariant>> slots = slots(64, 64, 64, 64, 64, 64);
        // Start 2 and end 5 expose underlying slots 2, 3 and 4, so ranged slot 0 is slot 2 and
        // ranged slot 3 would be slot 5.
        RangedWrapper ranged = new RangedWrapper(handler(slots), 2, 5);
        assertEquals(3, ranged.getSlots());
        ranged.insertItem(0, new ItemStack(Items.DIAMOND, 3), false);
        assertThrows(IndexOutOfBoundsException.class, () -> ranged.insertItem(3, new ItemStack(Items.DIAMOND, 3), false));
        assertEquals(List.of(0L, 0L, 3L, 0L, 0L, 0L), amounts(slots));
    }

    @Test
    void helperInsertsStackedOrInOrderAndReturnsTheLeftover() {
        List<SingleVariantStorage<ItemVariant>> stacked = sixty();
        // In simulation all 10 fit, and the slots must stay unchanged.
        assertTrue(ItemHandlerHelper.insertItemStacked(handler(stacked), new ItemStack(Items.DIAMOND, 10), true).isEmpty());
        assertEquals(List.of(0L, 60L, 0L), amounts(stacked));
        ItemHandlerHelper.insertItemStacked(handler(stacked), new ItemStack(Items.DIAMOND, 10), false);
        // The slot already holding diamonds is filled first, 60 + 4 = 64, and the other 6 go to
        // the first empty slot, index 0.
        assertEquals(List.of(6L, 64L, 0L), amounts(stacked));
        // An occupied slot's room is counted once, simulated or not.
        List<SingleVariantStorage<ItemVariant>> full = slots(64, 64);
        full.get(0).variant = ItemVariant.of(Items.DIAMOND);
        full.get(0).amount = 60;
        full.get(1).variant = ItemVariant.of(Items.STONE);
        full.get(1).amount = 64;
        // Slot 0 has 64 − 60 = 4 room and slot 1 is full of stone, so 8 − 4 = 4 are returned.
        assertEquals(4, ItemHandlerHelper.insertItemStacked(handler(full), new ItemStack(Items.DIAMOND, 8), true).getCount());
        assertEquals(4, ItemHandlerHelper.insertItemStacked(handler(full), new ItemStack(Items.DIAMOND, 8), false).getCount());

        List<SingleVariantStorage<ItemVariant>> plain = sixty();
        // Plain insertion goes in slot order, so the empty slot 0 takes all 10 before slot 1 is
        // tried.
        ItemHandlerHelper.insertItem(handler(plain), new ItemStack(Items.DIAMOND, 10), false);
        assertEquals(List.of(10L, 60L, 0L), amounts(plain));
        // Stone fits neither diamond slot, so slot 2 takes 64 and 100 − 64 = 36 come back.
        assertEquals(36, ItemHandlerHelper.insertItem(handler(plain), new ItemStack(Items.STONE, 100), false).getCount());
        assertEquals(List.of(10L, 60L, 64L), amounts(plain));
    }

    @Test
    void indexedStorageSpreadsOverItsSlotsInOneTransaction() {
        List<SingleVariantStorage<ItemVariant>> slots = slots(60, 64, 64);
        IndexedStorage<ItemVariant> storage = indexed(slots);
        StorageView<ItemVariant> first = storage.iterator().next();
        ItemVariant diamond = ItemVariant.of(Items.DIAMOND);
        try (Transaction tx = Transaction.openOuter()) {
            // The first slot's capacity of 60 is filled, then the other 40 go to the second slot.
            assertEquals(100, storage.insert(diamond, 100, tx));
            assertEquals(List.of(60L, 40L, 0L), amounts(slots));
            // The view taken before the insert reads the live amount, 60.
            assertEquals(60, first.getAmount());
            // The extract takes 60 from slot 0, then 10 from slot 1, leaving 30.
            assertEquals(70, storage.extract(diamond, 70, tx));
            assertEquals(List.of(0L, 30L, 0L), amounts(slots));
            // Negative amounts are rejected with an exception rather than treated as zero.
            assertThrows(IllegalArgumentException.class, () -> storage.insert(diamond, -1, tx));
            assertThrows(IllegalArgumentException.class, () -> storage.extract(diamond, -1, tx));
        }
        // Never committed: every slot the transaction touched is back.
        assertEquals(List.of(0L, 0L, 0L), amounts(slots));
    }

    @Test
    void itemHandlerWorksBySlotOverEachKindOfStorage() {
        // The three kinds are an indexed storage, a slotted storage and the 16-capacity slot used
        // as a plain storage.
        List<Function<List<SingleVariantStorage<ItemVariant>>, Storage<ItemVariant>>> kinds =
                List.of(ItemHandlersTest::indexed, ItemHandlersTest::slotted, slots -> slots.get(1));
        for (Function<List<SingleVariantStorage<ItemVariant>>, Storage<ItemVariant>> kind : kinds) {
            List<SingleVariantStorage<ItemVariant>> slots = slots(64, 16);
            Storage<ItemVariant> storage = kind.apply(slots);
            IItemHandler handler = CapabilityTools.itemHandler(storage);
            // A plain storage is one slot, number 0.
            int slot = storage == slots.get(1) ? 0 : 1;
            ItemStack offered = new ItemStack(Items.DIAMOND, 20);
            // The slot holds 16, so 20 offered leave 4; the simulated call must not change the
            // slot.
            assertEquals(4, handler.insertItem(slot, offered, true).getCount());
            assertEquals(0, slots.get(1).amount);
            assertEquals(4, handler.insertItem(slot, offered, false).getCount());
            // After the real insert the slot is full at its capacity of 16.
            assertEquals(16, handler.getStackInSlot(slot).getCount());
            // Simulated extraction reports 5 but leaves the 16 in place.
            assertEquals(5, handler.extractItem(slot, 5, true).getCount());
            assertEquals(16, slots.get(1).amount);
            assertTrue(handler.extractItem(slot, 5, false).is(Items.DIAMOND));
            assertEquals(11, slots.get(1).amount);
        }
        ItemStack offered = new ItemStack(Items.DIAMOND, 20);
        // A plain storage has only slot 0, so asking for slot 1 returns the same stack object
        // untouched.
        assertSame(offered, CapabilityTools.itemHandler(slots(64).get(0)).insertItem(1, offered, false));
    }
}
