/*
 * Pairs a model with X and Y rotations in degrees and writes them as a variant entry. The nested
 * builder collects one or more of these, either standalone through builder() or attached to a
 * VariantBlockStateBuilder that it notifies on each addModel.
 */
package mcjty.lib.datagen.model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** A block-state variant reference: a model plus an optional rotation, mirroring vanilla's model variants. */
public record ConfiguredModel(ModelFile model, int x, int y) {

    public ConfiguredModel(ModelFile model) {
        this(model, 0, 0);
    }

    public static Builder<Void> builder() {
        return new Builder<>();
    }

    public JsonObject toJson() {
        var json = new JsonObject();

        json.addProperty("model", model.getLocation().toString());
        // Zero rotations are omitted, and others are reduced into 0 to 359, so -90 is written as
        // 270 and 360 as 0.
        if (x != 0) json.addProperty("x", Math.floorMod(x, 360));
        if (y != 0) json.addProperty("y", Math.floorMod(y, 360));

        return json;
    }

    public static class Builder<T> {

        private final List<ConfiguredModel> models = new ArrayList<>();
        private ModelFile model;
        /**
         * Null for builders made by builder(), in which case partialState has no block state to
         * return to.
         */
        private VariantBlockStateBuilder parent;
        private Consumer<ConfiguredModel[]> onAdd;
        /**
         * Rotation in degrees for the model currently being configured.
         */
        private int x, y;

        public Builder() {
        }

        Builder(VariantBlockStateBuilder parent, Consumer<ConfiguredModel[]> onAdd) {
            this.parent = parent;
            this.onAdd = onAdd;
        }

        public VariantBlockStateBuilder.Partial partialState() {
            if (parent == null) {
                throw new IllegalStateException("This model has no block state parent");
            } else {
                return parent.partialState();
            }
        }

        public Builder<T> modelFile(ModelFile model) {
            this.model = model;
            return this;
        }

        public Builder<T> rotationX(int x) {
            this.x = x;
            return this;
        }

        public Builder<T> rotationY(int y) {
            this.y = y;
            return this;
        }

        /** Builds the model list from the added models plus the current one, if set. */
        public ConfiguredModel[] build() {
            var models = new ArrayList<>(this.models);
            // The current model is included without being cleared, so build can be called
            // repeatedly with the same result.
            if (model != null) {
                models.add(new ConfiguredModel(model, x, y));
            }
            if (models.isEmpty()) {
                throw new IllegalStateException("A variant requires a model");
            } else {
                return models.toArray(ConfiguredModel[]::new);
            }
        }

        /** Finalizes the current model, allowing the builder to be reused. */
        public Builder<T> addModel() {
            if (model == null) {
                throw new IllegalStateException("A variant requires a model");
            }
            models.add(new ConfiguredModel(model, x, y));
            if (this.onAdd != null) {
                // The consumer receives every model added so far, not just the new one.
                onAdd.accept(models.toArray(ConfiguredModel[]::new));
            }
            model = null;
            // Reset so the next model starts unrotated and must be set again before another
            // addModel.
            x = y = 0;

            return this;
        }
    }
}
