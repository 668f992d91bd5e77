// Stand-in for the host (Fabric API): loot table events; the game fires them after a data load and for every roll.
package net.fabricmc.fabric.api.loot.v3;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;

public final class LootTableEvents {
    public static final Event<AllLoaded> ALL_LOADED = EventFactory.createArrayBacked(AllLoaded.class, listeners -> (resources, registry) -> {
        for (AllLoaded listener : listeners) {
            listener.onLootTablesLoaded(resources, registry);
        }
    });

    public static final Event<ModifyDrops> MODIFY_DROPS = EventFactory.createArrayBacked(ModifyDrops.class, listeners -> (table, context, drops) -> {
        for (ModifyDrops listener : listeners) {
            listener.modifyLootTableDrops(table, context, drops);
        }
    });

    private LootTableEvents() {
    }

    public interface AllLoaded {
        void onLootTablesLoaded(ResourceManager resourceManager, Registry<LootTable> lootRegistry);
    }

    public interface ModifyDrops {
        /** {@code drops} is the rolled list, which listeners may change in place. */
        void modifyLootTableDrops(Holder<LootTable> table, LootContext context, List<ItemStack> drops);
    }
}
