// Stand-in for the host (Fabric API): the fluid storages of items; answers for the vanilla buckets.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import java.util.List;

import net.fabricmc.fabric.api.lookup.v1.item.ItemApiLookup;
import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStorage {
    /** A bucket holds 81000 droplets. */
    private static final long BUCKET = 81000;
    private static final List<Fluid> BUCKETED = List.of(Fluids.WATER, Fluids.LAVA);

    public static final ItemApiLookup<Storage<FluidVariant>, ContainerItemContext> ITEM = (stack, context) ->
            stack.is(Items.BUCKET) || BUCKETED.stream().anyMatch(f -> stack.is(f.getBucket())) ? new BucketStorage(context) : null;

    private FluidStorage() {
    }

    /**
     * An empty bucket takes exactly one bucket of a fluid that has a bucket item and becomes that
     * item; a full bucket gives its bucket of fluid and becomes the empty one. Reads the context live.
     */
    private record BucketStorage(ContainerItemContext context) implements SingleSlotStorage<FluidVariant> {
        @Override
        public long insert(FluidVariant resource, long maxAmount, TransactionContext transaction) {
            Fluid fluid = resource.getFluid();
            if (context.getItemVariant().getItem() == Items.BUCKET && BUCKETED.contains(fluid) && maxAmount >= BUCKET
                    && context.exchange(ItemVariant.of(fluid.getBucket()), 1, transaction) == 1) {
                return BUCKET;
            }
            return 0;
        }

        @Override
        public long extract(FluidVariant resource, long maxAmount, TransactionContext transaction) {
            if (!resource.isBlank() && resource.equals(getResource()) && maxAmount >= BUCKET
                    && context.exchange(ItemVariant.of(Items.BUCKET), 1, transaction) == 1) {
                return BUCKET;
            }
            return 0;
        }

        @Override
        public FluidVariant getResource() {
            return BUCKETED.stream().filter(f -> context.getItemVariant().getItem() == f.getBucket())
                    .findFirst().map(FluidVariant::of).orElse(FluidVariant.blank());
        }

        @Override
        public long getAmount() {
            return isResourceBlank() ? 0 : BUCKET;
        }

        @Override
        public long getCapacity() {
            return BUCKET;
        }

        @Override
        public boolean isResourceBlank() {
            return getResource().isBlank();
        }
    }
}
