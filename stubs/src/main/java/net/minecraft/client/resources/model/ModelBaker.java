// Stand-in for the host (Minecraft): what a model bakes against: its textures' sprites.
package net.minecraft.client.resources.model;

import net.minecraft.client.resources.model.sprite.Material;

@FunctionalInterface
public interface ModelBaker {
    Material.Baked material(Material material);
}
