// Stand-in for the host (Minecraft): the resources of the loaded packs, by id.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.resources.Identifier;

public interface ResourceManager {
    /** The resource {@code <root>/<namespace>/<path>}, if a pack has it. */
    Optional<Resource> getResource(Identifier id);

    /** Every resource under {@code <root>/<namespace>/<folder>/} whose id passes the filter. */
    Map<Identifier, Resource> listResources(String folder, Predicate<Identifier> filter);
}
