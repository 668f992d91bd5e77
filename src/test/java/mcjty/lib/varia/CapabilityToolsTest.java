package mcjty.lib.varia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Function;

import mcjty.lib.container.IItemHandler;
import mcjty.lib.container.Slots;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleVariantStorage;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;

import org.junit.jupiter.api.Test;

class CapabilityToolsTest {

    @Test
    void itemHandlerReadsInsertsAndExtractsBySlotOverEachKindOfStorage() {
        List<Function<List<SingleVariantStorage<ItemVariant>>, Storage<ItemVariant>>> kinds =
                List.of(Slots::indexed, Slots::slotted, slots -> slots.get(1));
        for (Function<List<SingleVariantStorage<ItemVariant>>, Storage<ItemVariant>> kind : kinds) {
            List<SingleVariantStorage<ItemVariant>> slots = Slots.of(64, 16);
            Storage<ItemVariant> storage = kind.apply(slots);
            IItemHandler handler = CapabilityTools.itemHandler(storage);
            // A plain storage is one slot, number 0.
            int slot = storage == slots.get(1) ? 0 : 1;
            ItemStack offered = new ItemStack(Items.DIAMOND, 20);
            assertEquals(4, handler.insertItem(slot, offered, true).getCount());
            assertEquals(0, slots.get(1).amount);
            assertEquals(4, handler.insertItem(slot, offered, false).getCount());
            assertEquals(20, offered.getCount());
            assertEquals(16, handler.getStackInSlot(slot).getCount());
            assertEquals(5, handler.extractItem(slot, 5, true).getCount());
            assertEquals(16, slots.get(1).amount);
            assertTrue(handler.extractItem(slot, 5, false).is(Items.DIAMOND));
            assertEquals(11, slots.get(1).amount);
        }
        ItemStack offered = new ItemStack(Items.DIAMOND, 20);
        assertSame(offered, CapabilityTools.itemHandler(Slots.of(64).get(0)).insertItem(1, offered, false));
        assertNull(CapabilityTools.itemHandler(null));
    }

    @Test
    void fluidContainersFillAndDrainBuckets() {
        FluidVariant water = FluidVariant.of(Fluids.WATER);
        ItemStack buckets = new ItemStack(Items.BUCKET, 3);
        assertTrue(FluidContainers.fill(new FluidStack(water, 1000), buckets).is(Items.WATER_BUCKET));
        assertEquals(3, buckets.getCount());
        assertTrue(buckets.is(Items.BUCKET));
        assertTrue(FluidContainers.fill(new FluidStack(water, 999), buckets).isEmpty());
        assertTrue(FluidContainers.fill(new FluidStack(water, 1000), new ItemStack(Items.STONE)).isEmpty());
        assertTrue(FluidContainers.drain(new ItemStack(Items.LAVA_BUCKET)).is(Items.BUCKET));
        assertTrue(FluidContainers.drain(buckets).isEmpty());
    }

    @Test
    void fluidHandlerWorksInMillibuckets() {
        IFluidHandler full = FluidContainers.handler(new ItemStack(Items.WATER_BUCKET));
        assertSame(FluidVariant.of(Fluids.WATER), full.getFluid().variant());
        assertEquals(1000, full.getFluid().getAmount());
        assertEquals(0, full.drain(999, false).getAmount());
        assertEquals(1000, full.drain(1000, true).getAmount());

        IFluidHandler empty = FluidContainers.handler(new ItemStack(Items.BUCKET));
        assertEquals(0, empty.getFluid().getAmount());
        assertEquals(0, empty.drain(1000, false).getAmount());
        assertEquals(1000, empty.fill(new FluidStack(FluidVariant.of(Fluids.LAVA), 1500), false));
        assertEquals(0, empty.fill(new FluidStack(FluidVariant.of(Fluids.LAVA), 999), false));
        assertNull(FluidContainers.handler(new ItemStack(Items.STONE)));
    }
}
