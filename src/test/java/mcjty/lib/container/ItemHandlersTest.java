package mcjty.lib.container;

import static mcjty.lib.container.Slots.amounts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import mcjty.lib.varia.CapabilityTools;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleVariantStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ItemHandlersTest {

    private static IItemHandler handler(List<SingleVariantStorage<ItemVariant>> slots) {
        return CapabilityTools.itemHandler(Slots.indexed(slots));
    }

    @Test
    void combinedWrapperRoutesEachSlotToItsOwner() {
        List<SingleVariantStorage<ItemVariant>> second = Slots.of(64, 64, 64, 64, 64);
        CombinedInvWrapper combined = new CombinedInvWrapper(handler(Slots.of(64, 64, 64)), handler(second));
        assertEquals(8, combined.getSlots());
        assertTrue(combined.insertItem(4, new ItemStack(Items.DIAMOND, 5), false).isEmpty());
        assertEquals(List.of(0L, 5L, 0L, 0L, 0L), amounts(second));
        assertEquals(5, combined.getStackInSlot(4).getCount());
        assertThrows(IndexOutOfBoundsException.class, () -> combined.getStackInSlot(8));
    }

    @Test
    void rangedWrapperExposesItsRangeOnly() {
        List<SingleVariantStorage<ItemVariant>> slots = Slots.of(64, 64, 64, 64, 64, 64);
        RangedWrapper ranged = new RangedWrapper(handler(slots), 2, 5);
        assertEquals(3, ranged.getSlots());
        ranged.insertItem(0, new ItemStack(Items.DIAMOND, 3), false);
        assertThrows(IndexOutOfBoundsException.class, () -> ranged.insertItem(3, new ItemStack(Items.DIAMOND, 3), false));
        assertThrows(IndexOutOfBoundsException.class, () -> ranged.insertItem(-1, new ItemStack(Items.DIAMOND, 3), false));
        assertEquals(List.of(0L, 0L, 3L, 0L, 0L, 0L), amounts(slots));
    }

    @Test
    void helperInsertsStackedOrInOrderAndReturnsTheLeftover() {
        List<SingleVariantStorage<ItemVariant>> stacked = Slots.of(64, 64, 64);
        Slots.put(stacked.get(1), Items.DIAMOND, 60);
        IItemHandler handler = handler(stacked);
        assertTrue(ItemHandlerHelper.insertItemStacked(handler, new ItemStack(Items.DIAMOND, 10), true).isEmpty());
        assertEquals(List.of(0L, 60L, 0L), amounts(stacked));
        assertTrue(ItemHandlerHelper.insertItemStacked(handler, new ItemStack(Items.DIAMOND, 10), false).isEmpty());
        assertEquals(List.of(6L, 64L, 0L), amounts(stacked));

        List<SingleVariantStorage<ItemVariant>> plain = Slots.of(64, 64, 64);
        Slots.put(plain.get(1), Items.DIAMOND, 60);
        ItemHandlerHelper.insertItem(handler(plain), new ItemStack(Items.DIAMOND, 10), false);
        assertEquals(List.of(10L, 60L, 0L), amounts(plain));
        ItemStack stone = new ItemStack(Items.STONE, 100);
        assertEquals(36, ItemHandlerHelper.insertItem(handler(plain), stone, true).getCount());
        assertEquals(List.of(10L, 60L, 0L), amounts(plain));
        assertEquals(36, ItemHandlerHelper.insertItem(handler(plain), stone, false).getCount());
        assertEquals(List.of(10L, 60L, 64L), amounts(plain));
    }

    @Test
    void indexedStorageSpreadsOverItsSlotsInOneTransaction() {
        List<SingleVariantStorage<ItemVariant>> slots = Slots.of(60, 64, 64);
        IndexedStorage<ItemVariant> storage = Slots.indexed(slots);
        StorageView<ItemVariant> first = storage.iterator().next();
        ItemVariant diamond = ItemVariant.of(Items.DIAMOND);
        try (Transaction tx = Transaction.openOuter()) {
            assertEquals(100, storage.insert(diamond, 100, tx));
            assertEquals(List.of(60L, 40L, 0L), amounts(slots));
            assertSame(diamond, first.getResource());
            assertEquals(60, first.getAmount());
            assertEquals(70, storage.extract(diamond, 70, tx));
            assertEquals(List.of(0L, 30L, 0L), amounts(slots));
            assertTrue(first.isResourceBlank());
            assertThrows(IllegalArgumentException.class, () -> storage.insert(diamond, -1, tx));
            assertThrows(IllegalArgumentException.class, () -> storage.extract(diamond, -1, tx));
        }
        // Never committed: every slot the transaction touched is back.
        assertEquals(List.of(0L, 0L, 0L), amounts(slots));
    }
}
