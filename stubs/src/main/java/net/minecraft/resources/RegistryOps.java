// Stand-in for the host (Minecraft): a format that also knows the registries.
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderLookup;

public class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private final RegistryInfoLookup lookupProvider;

    private RegistryOps(DynamicOps<T> delegate, RegistryInfoLookup lookupProvider) {
        this.delegate = delegate;
        this.lookupProvider = lookupProvider;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider provider) {
        return create(delegate, new HolderLookupAdapter(provider));
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, RegistryInfoLookup lookup) {
        return new RegistryOps<>(delegate, lookup);
    }

    @Override
    public JsonElement toJson(T value) {
        return delegate.toJson(value);
    }

    @Override
    public T fromJson(JsonElement json) {
        return delegate.fromJson(json);
    }

    /** Where the registries behind the ops come from. */
    public interface RegistryInfoLookup {
    }

    /**
     * The lookup interface has no methods in this stub, so these ops cannot resolve registry
     * entries as Minecraft's can; the adapter only stores the provider.
     */
    private static final class HolderLookupAdapter implements RegistryInfoLookup {
        private final HolderLookup.Provider lookupProvider;

        HolderLookupAdapter(HolderLookup.Provider lookupProvider) {
            this.lookupProvider = lookupProvider;
        }
    }
}
