package mcjty.lib.datagen.model;

import net.minecraft.resources.Identifier;

/**
 * A model referred to by its location, e.g. {@code minecraft:block/cube_all}. {@link BlockModelBuilder}
 * extends it for the models a provider writes itself.
 */
public class ModelFile {

    private final Identifier location;

    public ModelFile(Identifier location) {
        this.location = location;
    }

    public Identifier getLocation() {
        return location;
    }
}
