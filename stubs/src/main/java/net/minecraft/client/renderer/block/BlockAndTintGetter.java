// Stand-in for the host (Minecraft): the level as the block renderer sees it.
package net.minecraft.client.renderer.block;

import net.minecraft.core.BlockPos;

import org.jetbrains.annotations.Nullable;

@FunctionalInterface
public interface BlockAndTintGetter {
    /** The render data of the block entity at {@code pos}; null when there is none. */
    @Nullable
    Object getBlockEntityRenderData(BlockPos pos);
}
