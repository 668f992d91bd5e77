package mcjty.lib.mixin;

import net.minecraft.core.HolderLookup;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * The adapter is private to RegistryOps, so it is named rather than referenced.
 */
@Mixin(targets = "net.minecraft.resources.RegistryOps$HolderLookupAdapter")
public interface HolderLookupAdapterAccessor {

    @Accessor("lookupProvider")
    HolderLookup.Provider mcjtylib$lookupProvider();
}
