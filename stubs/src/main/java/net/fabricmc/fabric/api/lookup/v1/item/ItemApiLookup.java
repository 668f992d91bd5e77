// Stand-in for the host (Fabric API): finds an API (such as a storage) for an item stack in a context.
package net.fabricmc.fabric.api.lookup.v1.item;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;

public interface ItemApiLookup<A, C> {
    /** Null when the item offers no such API. */
    @Nullable
    A find(ItemStack stack, C context);
}
