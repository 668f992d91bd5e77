// Stand-in for the host (Fabric API): an item type as a transferable resource (this stand-in's stacks carry no components).
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.transfer.v1.storage.TransferVariant;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ItemVariant implements TransferVariant<Item> {
    private static final Map<Item, ItemVariant> VARIANTS = new ConcurrentHashMap<>();

    private final Item item;

    private ItemVariant(Item item) {
        this.item = item;
    }

    /** One instance per item, so variants compare by identity. */
    public static ItemVariant of(Item item) {
        return VARIANTS.computeIfAbsent(item, ItemVariant::new);
    }

    public static ItemVariant of(ItemStack stack) {
        return of(stack.getItem());
    }

    public static ItemVariant blank() {
        return of(Items.AIR);
    }

    public Item getItem() {
        return item;
    }

    @Override
    public boolean isBlank() {
        return item == Items.AIR;
    }

    public ItemStack toStack(int count) {
        return isBlank() ? ItemStack.EMPTY : new ItemStack(item, count);
    }
}
