// Stand-in for the host (Minecraft): the built-in registries, themselves registered in REGISTRY.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("root")));
    public static final Registry<Block> BLOCK = create(Registries.BLOCK);
    public static final Registry<Item> ITEM = create(Registries.ITEM);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.DATA_COMPONENT_TYPE);

    private BuiltInRegistries() {
    }

    private static <T> Registry<T> create(ResourceKey<Registry<T>> key) {
        return Registry.register(REGISTRY, key.identifier(), new Registry<>(key));
    }
}
