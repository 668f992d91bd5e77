// Stand-in for the host (Minecraft): a fluid type, with the bucket item that holds one bucket of it.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;

public class Fluid {
    private final Item bucket;

    public Fluid(Item bucket) {
        this.bucket = bucket;
    }

    /** The filled bucket; air for a fluid that has none. */
    public Item getBucket() {
        return bucket;
    }
}
