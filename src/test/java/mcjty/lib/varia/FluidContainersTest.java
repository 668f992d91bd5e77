/*
 * Checks FluidContainers with buckets. fill needs at least 1000 mB and returns a new filled stack,
 * leaving the stack passed in unchanged. drain turns a water bucket into an empty bucket, and
 * other items give an empty stack from both. handler wraps a bucket as an IFluidHandler and
 * returns null for items that hold no fluid.
 */
package mcjty.lib.varia;

import static org.junit.jupiter.api.Assertions.*;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;

import org.junit.jupiter.api.Test;

class FluidContainersTest {

    @Test
    void fluidContainersFillAndDrainInMillibuckets() {
        FluidVariant water = FluidVariant.of(Fluids.WATER);
        ItemStack buckets = new ItemStack(Items.BUCKET, 3);
        assertTrue(FluidContainers.fill(new FluidStack(water, 1000), buckets).is(Items.WATER_BUCKET));
        assertTrue(buckets.is(Items.BUCKET) && buckets.getCount() == 3);
        // 999 mB is less than a bucket, so nothing is filled.
        assertTrue(FluidContainers.fill(new FluidStack(water, 999), buckets).isEmpty());
        assertTrue(FluidContainers.fill(new FluidStack(water, 1000), new ItemStack(Items.STONE)).isEmpty());
        assertTrue(FluidContainers.drain(new ItemStack(Items.WATER_BUCKET)).is(Items.BUCKET));
        // An empty bucket has nothing to drain.
        assertTrue(FluidContainers.drain(buckets).isEmpty());

        IFluidHandler full = FluidContainers.handler(new ItemStack(Items.WATER_BUCKET));
        assertSame(water, full.getFluid().variant());
        assertEquals(1000, full.getFluid().getAmount());
        assertEquals(1000, full.drain(1000, true).getAmount());
        IFluidHandler empty = FluidContainers.handler(new ItemStack(Items.BUCKET));
        // Of 1500 mB of lava offered, the empty bucket takes only its 1000 mB.
        assertEquals(1000, empty.fill(new FluidStack(FluidVariant.of(Fluids.LAVA), 1500), false));
        assertNull(FluidContainers.handler(new ItemStack(Items.STONE)));
    }
}
