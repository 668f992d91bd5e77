// Stand-in for the host (Fabric API): the registries that mods add to those loaded from data packs.
package net.fabricmc.fabric.api.event.registry;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;

public final class DynamicRegistries {
    private static final Map<ResourceKey<?>, RegistryDataLoader.RegistryData<?>> RELOADABLE = new LinkedHashMap<>();

    private DynamicRegistries() {
    }

    /** A registry whose entries are reloaded with the data packs; registering a key again replaces it. */
    public static <T> void registerReloadable(ResourceKey<? extends Registry<T>> key, Codec<T> codec) {
        RELOADABLE.put(key, new RegistryDataLoader.RegistryData<>(key, codec));
    }

    public static List<RegistryDataLoader.RegistryData<?>> getReloadableRegistries() {
        return List.copyOf(RELOADABLE.values());
    }
}
