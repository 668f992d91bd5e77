package mcjty.lib.datagen.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * The variants of one block's state file: models per block state, set for all states at once with
 * {@link #forAllStates} or for the states matching a {@link #partialState()}.
 */
public final class VariantBlockStateBuilder {

    private final Block block;
    /** States without models are left out of the file. */
    private final Map<BlockState, ConfiguredModel[]> models = new HashMap<>();

    public VariantBlockStateBuilder(Block block) {
        this.block = block;
    }

    public VariantBlockStateBuilder forAllStates(Function<BlockState, ConfiguredModel[]> mapper) {
        for (BlockState state : block.getStateDefinition().getPossibleStates()) {
            models.put(state, mapper.apply(state));
        }
        return this;
    }

    public Partial partialState() {
        return new Partial();
    }

    /**
     * {@code {"variants": {"facing=east,powered=false": model or [models]}}}: properties sorted by name,
     * {@code ""} for a block without properties; one model is written as an object, several as an array.
     */
    public JsonObject toJson() {
        JsonObject variants = new JsonObject();
        // The block's own state order keeps the file stable, whatever order the models were set in.
        for (BlockState state : block.getStateDefinition().getPossibleStates()) {
            ConfiguredModel[] configured = models.get(state);
            if (configured == null) {
                continue;
            }
            String key = state.getValues().entrySet().stream()
                    .sorted(Comparator.comparing(entry -> entry.getKey().getName()))
                    .map(entry -> entry.getKey().getName() + "=" + valueName(entry.getKey(), entry.getValue()))
                    .collect(Collectors.joining(","));
            if (configured.length == 1) {
                variants.add(key, configured[0].toJson());
            } else {
                JsonArray array = new JsonArray();
                for (ConfiguredModel model : configured) {
                    array.add(model.toJson());
                }
                variants.add(key, array);
            }
        }
        JsonObject json = new JsonObject();
        json.add("variants", variants);
        return json;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }

    /** Some of the block's property values; the models given to it go to every state that has them all. */
    public final class Partial {

        private final Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();

        private Partial() {
        }

        public <T extends Comparable<T>> Partial with(Property<T> property, T value) {
            values.put(property, value);
            return this;
        }

        /** Each {@code addModel()} on the returned builder sets the models added so far on the matching states. */
        public ConfiguredModel.Builder<Partial> modelForState() {
            return new ConfiguredModel.Builder<>(VariantBlockStateBuilder.this, added -> {
                for (BlockState state : block.getStateDefinition().getPossibleStates()) {
                    if (values.entrySet().stream().allMatch(entry -> Objects.equals(state.getValues().get(entry.getKey()), entry.getValue()))) {
                        models.put(state, added);
                    }
                }
            });
        }
    }
}
