package mcjty.lib.fabric.client.model.data;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * The data a block entity hands to its dynamic model, as named values.
 */
public final class ModelData {

    public static final ModelData EMPTY = new ModelData(Map.of());

    private final Map<String, Object> values;

    private ModelData(Map<String, Object> values) {
        this.values = values;
    }

    public static ModelData of(Map<String, ?> values) {
        return new ModelData(Map.copyOf(values));
    }

    /** The value stored under {@code name}, or null. */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(String name) {
        return (T) values.get(name);
    }
}
