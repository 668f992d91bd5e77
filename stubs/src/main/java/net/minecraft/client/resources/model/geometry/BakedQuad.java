// Stand-in for the host (Minecraft): one baked quad: four corners, their atlas UVs, a colour and its material.
package net.minecraft.client.resources.model.geometry;

import com.mojang.blaze3d.platform.Transparency;

import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

public record BakedQuad(float[][] positions, float[][] uvs, int color, MaterialInfo materialInfo) {

    /** A null shade direction shades the quad by its own facing. */
    public record MaterialInfo(Material.Baked material, Transparency transparency, int lightEmission,
            @Nullable Direction shadeDirectionOverride) {
    }
}
