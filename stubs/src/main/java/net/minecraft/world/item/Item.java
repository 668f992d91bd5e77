// Stand-in for the host (Minecraft): an item type.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;

public class Item {
    /**
     * The properties are ignored here, while Minecraft's Item needs their id set.
     */
    public Item(Properties properties) {
    }

    public static class Properties {
        private ResourceKey<Item> id;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public ResourceKey<Item> id() {
            return id;
        }
    }
}
