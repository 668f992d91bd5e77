// Stand-in for the host (Fabric API): a fluid as a transferable resource.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.transfer.v1.storage.TransferVariant;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidVariant implements TransferVariant<Fluid> {
    private static final Map<Fluid, FluidVariant> VARIANTS = new ConcurrentHashMap<>();

    private final Fluid fluid;

    private FluidVariant(Fluid fluid) {
        this.fluid = fluid;
    }

    /** One instance per fluid, so variants compare by identity. */
    public static FluidVariant of(Fluid fluid) {
        return VARIANTS.computeIfAbsent(fluid, FluidVariant::new);
    }

    public static FluidVariant blank() {
        return of(Fluids.EMPTY);
    }

    public Fluid getFluid() {
        return fluid;
    }

    @Override
    public boolean isBlank() {
        return fluid == Fluids.EMPTY;
    }
}
