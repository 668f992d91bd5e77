/*
 * Checks that Enderman.teleport posts an EntityTeleportEvent.EnderEntity on NeoForge.EVENT_BUS and
 * follows what listeners do with it. A canceled event leaves the enderman at the origin and makes
 * teleport return false. A changed target Y moves it there, and an untouched event lets it reach
 * the requested spot. One listener tells the three endermen apart by identity.
 */
package mcjty.lib.fabric.event.entity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mcjty.lib.fabric.NeoForge;

import net.minecraft.world.entity.monster.Enderman;

import org.junit.jupiter.api.Test;

class EnderManTeleportTest {

    @Test
    void listenersCancelOrMoveTheTeleport() {
        Enderman stays = new Enderman();
        Enderman moved = new Enderman();
        Enderman free = new Enderman();
        NeoForge.EVENT_BUS.addListener(EntityTeleportEvent.EnderEntity.class, event -> {
            if (event.getEnderman() == stays) {
                event.setCanceled(true);
            } else if (event.getEnderman() == moved) {
                // Only Y is replaced; X and Z keep the requested 10 and 5.
                event.setTargetY(70);
            }
        });

        assertFalse(stays.teleport(10, 64, 5));
        assertArrayEquals(new double[]{0, 0, 0}, position(stays));
        assertTrue(moved.teleport(10, 64, 5));
        assertArrayEquals(new double[]{10, 70, 5}, position(moved));
        assertTrue(free.teleport(10, 64, 5));
        assertArrayEquals(new double[]{10, 64, 5}, position(free));
    }

    private static double[] position(Enderman enderman) {
        return new double[]{enderman.getX(), enderman.getY(), enderman.getZ()};
    }
}
