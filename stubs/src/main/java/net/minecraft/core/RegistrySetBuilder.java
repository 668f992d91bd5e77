// Stand-in for the host (Minecraft): entries to add to registries, given per registry by a bootstrap.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

public class RegistrySetBuilder {
    private final List<Entry<?>> entries = new ArrayList<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new Entry<>(key, bootstrap));
        return this;
    }

    /** The added entries that the base lookup does not hold, one registry per key added. */
    public HolderLookup.Provider buildPatch(HolderLookup.Provider base) {
        List<HolderLookup.RegistryLookup<?>> patches = new ArrayList<>();
        for (Entry<?> entry : entries) {
            patches.add(entry.patch(base));
        }
        return HolderLookup.Provider.create(patches.stream());
    }

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    /**
     * Only the patches here; Minecraft's record also carries the full lookup.
     */
    public record PatchedRegistries(HolderLookup.Provider patches) {
    }

    private record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        Registry<T> patch(HolderLookup.Provider base) {
            Map<?, ?> existing = base.listRegistries().filter(lookup -> lookup.key().equals(key)).findFirst()
                    .map(lookup -> (Map<?, ?>) lookup.entries()).orElse(Map.of());
            Registry<T> registry = new Registry<>(key);
            // This context only takes entries; Minecraft's also returns each holder and offers
            // lookups.
            bootstrap.run((id, value) -> {
                if (!existing.containsKey(id.identifier())) {
                    Registry.register(registry, id.identifier(), value);
                }
            });
            return registry;
        }
    }
}
