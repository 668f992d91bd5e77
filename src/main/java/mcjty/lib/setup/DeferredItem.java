package mcjty.lib.setup;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * A {@link DeferredHolder} for an item.
 */
public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> {
    public DeferredItem(Identifier id) {
        super(id);
    }
}
