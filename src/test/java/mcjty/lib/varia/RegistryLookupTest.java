/*
 * Checks that RegistryLookup.from returns the very provider a set of registry ops was created
 * from, and that it throws IllegalArgumentException for ops built over a registry info lookup that
 * is not such a provider.
 */
package mcjty.lib.varia;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.serialization.JsonOps;

import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.RegistryOps;

import org.junit.jupiter.api.Test;

class RegistryLookupTest {

    @Test
    void givesTheProviderBehindItsOps() {
        // A provider with no registries is enough, because assertSame compares only the identity
        // of the returned object.
        HolderLookup.Provider provider = HolderLookup.Provider.create(Stream.empty());
        assertSame(provider, RegistryLookup.from(provider.createSerializationContext(JsonOps.INSTANCE)));
    }

    @Test
    void rejectsOpsOverAnotherLookup() {
        RegistryOps<?> ops = RegistryOps.create(JsonOps.INSTANCE, new RegistryOps.RegistryInfoLookup() {
        });
        assertThrows(IllegalArgumentException.class, () -> RegistryLookup.from(ops));
    }
}
