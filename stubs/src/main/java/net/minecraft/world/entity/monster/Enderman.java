// Stand-in for the host (Minecraft): an enderman, reduced to its position and its teleport.
package net.minecraft.world.entity.monster;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class Enderman {
    private double x;
    private double y;
    private double z;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /** Teleports to the given spot; true when the enderman got there. */
    public boolean teleport(double x, double y, double z) {
        return randomTeleport(x, y, z, true, null);
    }

    /** This stand-in has no world to search for ground, so the enderman lands on the spot given. */
    public boolean randomTeleport(double x, double y, double z, boolean particles, TagKey<Block> standOn) {
        this.x = x;
        this.y = y;
        this.z = z;
        return true;
    }
}
