/*
 * Carries a teleport's target position and a cancel flag between the code that posts the event and
 * its listeners. Listeners overwrite the mutable target or set the flag, and the poster reads both
 * from the returned event. The enderman subclass also carries the enderman that teleports.
 */
package mcjty.lib.fabric.event.entity;

import mcjty.lib.fabric.eventbus.Event;

import net.minecraft.world.entity.monster.Enderman;

/**
 * Posted before an entity teleports. A listener may cancel the teleport or move its target.
 */
public abstract class EntityTeleportEvent extends Event {
    private double targetX;
    private double targetY;
    private double targetZ;
    /**
     * Starts false and changes only through setCanceled.
     */
    private boolean canceled;

    /**
     * Protected, so only a subclass such as EnderEntity, which names what teleports, is posted.
     */
    protected EntityTeleportEvent(final double targetX, final double targetY, final double targetZ) {
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetZ = targetZ;
    }

    public double getTargetX() {
        return targetX;
    }

    public void setTargetX(final double targetX) {
        this.targetX = targetX;
    }

    public double getTargetY() {
        return targetY;
    }

    public void setTargetY(final double targetY) {
        this.targetY = targetY;
    }

    public double getTargetZ() {
        return targetZ;
    }

    public void setTargetZ(final double targetZ) {
        this.targetZ = targetZ;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(final boolean canceled) {
        this.canceled = canceled;
    }

    /**
     * Posted when an enderman teleports itself.
     */
    public static final class EnderEntity extends EntityTeleportEvent {
        private final Enderman enderman;

        /**
         * The coordinates start as the enderman's chosen target, which listeners may overwrite
         * before the poster reads them back.
         */
        public EnderEntity(final Enderman enderman, final double targetX, final double targetY, final double targetZ) {
            super(targetX, targetY, targetZ);
            this.enderman = enderman;
        }

        public Enderman getEnderman() {
            return enderman;
        }
    }
}
