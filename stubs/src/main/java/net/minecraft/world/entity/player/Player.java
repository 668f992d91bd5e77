// Stand-in for the host (Minecraft): a player, with its inventory, its open menu and its attached data.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class Player implements AttachmentTarget {
    private final Inventory inventory = new Inventory(this);
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    @Nullable
    public AbstractContainerMenu containerMenu;

    public Inventory getInventory() {
        return inventory;
    }

    /** Only the server opens menus; elsewhere nothing happens. */
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        return OptionalInt.empty();
    }

    @Override
    public <A> A getAttached(AttachmentType<A> type) {
        return (A) attachments.get(type);
    }

    @Override
    public <A> A setAttached(AttachmentType<A> type, A value) {
        return (A) (value == null ? attachments.remove(type) : attachments.put(type, value));
    }
}
