/*
 * Immutable pair of a fluid variant and an int amount in millibuckets; EMPTY holds the blank
 * variant and zero, and the handlers use it to mean "no fluid".
 */
package mcjty.lib.varia;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;

/**
 * An amount of one fluid, in millibuckets.
 */
public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(FluidVariant.blank(), 0);

    private final FluidVariant variant;
    private final int amount;

    public FluidStack(FluidVariant variant, int amount) {
        this.variant = variant;
        this.amount = amount;
    }

    public FluidVariant variant() {
        return variant;
    }

    public int getAmount() {
        return amount;
    }
}
