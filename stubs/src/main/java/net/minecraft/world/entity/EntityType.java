// Stand-in for the host (Minecraft): a kind of entity, known by its id.
package net.minecraft.world.entity;

import net.minecraft.resources.Identifier;

public class EntityType<T> {
    private final Identifier id;

    public EntityType(Identifier id) {
        this.id = id;
    }

    public String getDescriptionId() {
        return "entity." + id.getNamespace() + "." + id.getPath();
    }
}
