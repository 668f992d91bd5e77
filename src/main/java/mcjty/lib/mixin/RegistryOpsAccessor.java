/*
 * Exposes RegistryOps' private lookupProvider field as a getter for library code.
 */
package mcjty.lib.mixin;

import net.minecraft.resources.RegistryOps;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RegistryOps.class)
public interface RegistryOpsAccessor {

    @Accessor("lookupProvider")
    RegistryOps.RegistryInfoLookup mcjtylib$lookupProvider();
}
