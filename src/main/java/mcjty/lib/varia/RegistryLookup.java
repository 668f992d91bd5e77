/*
 * Recovers the HolderLookup.Provider behind a RegistryOps through mixin accessors. This only works
 * when the ops' registry info lookup is the holder lookup adapter; any other lookup throws
 * IllegalArgumentException.
 */
package mcjty.lib.varia;

import mcjty.lib.mixin.HolderLookupAdapterAccessor;
import mcjty.lib.mixin.RegistryOpsAccessor;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.RegistryOps;

public final class RegistryLookup {

    private RegistryLookup() {
    }

    public static HolderLookup.Provider from(final RegistryOps<?> ops) {
        RegistryOps.RegistryInfoLookup lookup = ((RegistryOpsAccessor) ops).mcjtylib$lookupProvider();
        if (lookup instanceof HolderLookupAdapterAccessor adapter) {
            return adapter.mcjtylib$lookupProvider();
        }
        throw new IllegalArgumentException("Machine state requires registry ops backed by a holder lookup provider");
    }
}
