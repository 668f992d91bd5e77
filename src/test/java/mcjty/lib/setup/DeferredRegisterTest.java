/*
 * Walks DeferredRegister through its lifecycle. Entries added with registerItem, register,
 * registerBlock and registerComponentType return holders that stay unbound until register() runs.
 * After that, each holder gives the same object that was written to the built-in registry, and
 * entries appear in the order they were declared. The test also checks that a data component
 * register writes into the registry it was created for, that calling register() again does not
 * throw, and that adding an entry afterwards throws IllegalStateException.
 */
package mcjty.lib.setup;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class DeferredRegisterTest {

    @Test
    void registerBindsAndWritesEveryHolderInOrderOnce() {
        DeferredRegister.Items items = DeferredRegister.createItems("mcjtylib_test");
        DeferredRegister.Blocks blocks = DeferredRegister.createBlocks("mcjtylib_test");
        DeferredRegister.DataComponents components = DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "mcjtylib_test");
        List<ResourceKey<?>> keys = new ArrayList<>();
        DeferredItem<Item> gem = items.registerItem("gem", properties -> {
            // The properties handed to the factory already carry the entry's registry key; keys
            // collects them so the test can compare them with the holder ids at the end.
            keys.add(properties.id());
            return new Item(properties);
        });
        DeferredItem<Item> dust = items.register("dust", () -> {
            // Every factory runs before any entry is written.
            assertNull(BuiltInRegistries.ITEM.getValue(gem.getId()));
            return new Item(new Item.Properties());
        });
        DeferredBlock<Block> ore = blocks.registerBlock("ore", properties -> {
            keys.add(properties.id());
            return new Block(properties);
        });
        DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> charge = components.registerComponentType("charge", builder -> builder);
        // The holder is not bound before register() runs, so reading it throws.
        assertThrows(IllegalStateException.class, gem::get);

        items.register();
        blocks.register();
        components.register();
        assertEquals("mcjtylib_test:gem", gem.getId().toString());
        // Only gem and dust are in this namespace, and they come out in declaration order.
        assertEquals(List.of(gem.getId(), dust.getId()), BuiltInRegistries.ITEM.entries().keySet().stream()
                .filter(id -> id.getNamespace().equals("mcjtylib_test")).toList());
        assertSame(gem.get(), BuiltInRegistries.ITEM.getValue(gem.getId()));
        assertSame(ore.get(), BuiltInRegistries.BLOCK.getValue(ore.getId()));
        assertSame(charge.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(charge.getId()));
        assertEquals(List.of(ResourceKey.create(Registries.ITEM, gem.getId()), ResourceKey.create(Registries.BLOCK, ore.getId())), keys);

        // A register of data component types writes into the registry it was made for.
        ResourceKey<Registry<DataComponentType<?>>> effects = ResourceKey.createRegistryKey(Identifier.parse("mcjtylib_test:effect_component_type"));
        // A fresh registry is created and added to the registry of registries so that it can be
        // targeted instead of the default component registry.
        Registry<DataComponentType<?>> effectRegistry = Registry.register(BuiltInRegistries.REGISTRY, effects.identifier(), new Registry<>(effects));
        DeferredRegister.DataComponents effectComponents = DeferredRegister.createDataComponents(effects, "mcjtylib_fx");
        var boost = effectComponents.registerComponentType("boost", builder -> builder);
        effectComponents.register();
        assertSame(boost.get(), effectRegistry.getValue(boost.getId()));
        // The entry goes only into the registry the register was made for, not into the built-in
        // component registry.
        assertNull(BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(boost.getId()));

        items.register();
        assertThrows(IllegalStateException.class, () -> items.register("late", () -> new Item(new Item.Properties())));
    }
}
