// Stand-in for the host (Minecraft): what a registry-set bootstrap registers its entries with.
package net.minecraft.data.worldgen;

import net.minecraft.resources.ResourceKey;

public interface BootstrapContext<T> {
    void register(ResourceKey<T> key, T value);
}
