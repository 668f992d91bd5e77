package mcjty.lib.varia;

/**
 * A fluid container read, filled and drained in millibuckets.
 */
public interface IFluidHandler {
    /**
     * The first fluid held, or {@link FluidStack#EMPTY}.
     */
    FluidStack getFluid();

    /**
     * Returns how many millibuckets of {@code resource} went in.
     */
    int fill(FluidStack resource, boolean simulate);

    /**
     * Drains at most {@code maxDrain} millibuckets of the first fluid held.
     */
    FluidStack drain(int maxDrain, boolean simulate);
}
