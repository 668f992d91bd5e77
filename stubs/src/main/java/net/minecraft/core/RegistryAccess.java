// Stand-in for the host (Minecraft): the registries that a level or a connection knows.
package net.minecraft.core;

import java.util.stream.Stream;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = Stream::empty;
}
