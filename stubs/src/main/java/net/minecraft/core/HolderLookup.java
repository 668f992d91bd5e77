// Stand-in for the host (Minecraft): read access to registries.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> {

    interface RegistryLookup<T> extends HolderLookup<T> {
        ResourceKey<? extends Registry<? extends T>> key();

        /** The entries by id; none unless the lookup holds some. */
        default Map<Identifier, T> entries() {
            return Map.of();
        }
    }

    interface Provider {
        Stream<RegistryLookup<?>> listRegistries();

        default <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) {
            return RegistryOps.create(ops, this);
        }

        static Provider create(Stream<RegistryLookup<?>> lookups) {
            List<RegistryLookup<?>> list = lookups.toList();
            return list::stream;
        }
    }
}
