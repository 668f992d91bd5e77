/*
 * Hooks the Enderman's teleport(DDD) method at its call to randomTeleport, so that an
 * EntityTeleportEvent.EnderEntity is posted on the event bus before the move happens. If the event
 * is cancelled, the move is skipped. Otherwise the wrapped randomTeleport call runs with the
 * event's target coordinates, and its particle flag and block tag are passed through unchanged.
 */
package mcjty.lib.fabric.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import mcjty.lib.fabric.NeoForge;
import mcjty.lib.fabric.event.entity.EntityTeleportEvent;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.monster.Enderman;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(Enderman.class)
public abstract class EnderManTeleportMixin {

    /**
     * Only the randomTeleport call inside teleport(DDD)Z is wrapped. The parameters repeat that
     * call's arguments, with the receiving Enderman first, and original runs the wrapped call.
     */
    @WrapOperation(method = "teleport(DDD)Z", at = @At(value = "INVOKE", target =
            "Lnet/minecraft/world/entity/monster/Enderman;randomTeleport(DDDZLnet/minecraft/tags/TagKey;)Z"))
    private boolean mcjtylib$postEnderTeleport(Enderman self,
                                               double x,
                                               double y,
                                               double z,
                                               boolean particles,
                                               TagKey<Block> standOn,
                                               Operation<Boolean> original) {
        // Lets event listeners cancel the teleport or change its target
        EntityTeleportEvent.EnderEntity event = NeoForge.EVENT_BUS.post(new EntityTeleportEvent.EnderEntity(self, x, y, z));

        // Returning false tells teleport(DDD) that the teleport failed, and randomTeleport is
        // never invoked, so the enderman stays put.
        if (event.isCanceled()) {
            return false;
        }

        // The coordinates come from the event, so any target a listener set replaces the x, y and
        // z passed in.
        return original.call(self, event.getTargetX(), event.getTargetY(), event.getTargetZ(), particles, standOn);
    }
}
