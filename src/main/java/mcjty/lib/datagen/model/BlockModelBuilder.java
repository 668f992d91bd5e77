/*
 * Holds one model's JSON and edits it in place through fluent calls. Parent, texture and element
 * calls write straight into the JsonObject, and the nested element, rotation and face builders
 * each wrap a sub-object of that same tree and return to their owner through end(). toJson exposes
 * the live object that the provider serializes. resolvedJson builds a detached copy with a builder
 * parent's content folded in, which CompositeModelBuilder reads for its children.
 */
package mcjty.lib.datagen.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;

/**
 * Builds one block/item model file: fluently set the parent, textures, and elements; then
 * {@link ModelProvider} serializes it to {@code assets/<modid>/models/<folder>/<name>.json}.
 */
public class BlockModelBuilder extends ModelFile {

    /**
     * Holds only this model's own keys; values inherited from a parent builder are never copied in
     * here.
     */
    private final JsonObject json = new JsonObject();
    /**
     * Kept so resolvedJson can recurse when the parent is itself a builder; a plain ModelFile
     * parent contributes only its location string.
     */
    private ModelFile parentModel;

    public BlockModelBuilder(Identifier location) {
        super(location);
    }

    /**
     * The JSON merged with the resolved JSON of a parent builder: this model's textures are added to the
     * parent's textures, every other key replaces the parent's value.
     */
    JsonObject resolvedJson() {
        // Recursion runs up the builder-parent chain, so the oldest ancestor is merged first and
        // each descendant overrides it. Example: parent textures {all: a} and this model's
        // textures {side: b} give {all: a, side: b}, while a key present in both, such as parent,
        // takes this model's value. Values are deep-copied, so the result can be edited without
        // touching any builder.
        JsonObject merged = parentModel instanceof BlockModelBuilder parentBuilder ? parentBuilder.resolvedJson() : new JsonObject();
        for (var entry : json.entrySet()) {
            // If the merged object has no textures yet, the else branch copies this model's whole
            // textures object instead.
            if (entry.getKey().equals("textures") && merged.has("textures")) {
                entry.getValue().getAsJsonObject().entrySet().forEach(texture -> {
                    merged.getAsJsonObject("textures").add(texture.getKey(), texture.getValue().deepCopy());
                });
            } else {
                merged.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        return merged;
    }

    /**
     * Returns the live object rather than a copy, so callers such as CompositeModelBuilder.end
     * write directly into the model that will be saved.
     */
    public JsonObject toJson() {
        return json;
    }

    public BlockModelBuilder parent(ModelFile parent) {
        this.parentModel = parent;
        // Each call overwrites both the parent key and the stored reference; the location is
        // written as a full namespace:path identifier.
        json.addProperty("parent", parent.getLocation().toString());
        return this;
    }

    public BlockModelBuilder texture(String name, Identifier loc) {
        return texture(name, loc.toString());
    }

    /** A {@code #}-prefixed or namespaced reference is taken as-is; a bare path resolves to this model's namespace. */
    public BlockModelBuilder texture(String name, String loc) {
        if (!json.has("textures")) {
            json.add("textures", new JsonObject());
        }
        // Example: in model mymod:block/x, "stone" becomes "mymod:stone" (no block/ folder is
        // added), while "#all" and "minecraft:block/stone" are stored unchanged. Repeating a name
        // replaces the earlier value.
        json.getAsJsonObject("textures").addProperty(name, loc.startsWith("#") || loc.contains(":") ? loc
                : Identifier.fromNamespaceAndPath(getLocation().getNamespace(), loc).toString());
        return this;
    }

    /** Applies a loader-specific builder factory to this model, e.g. {@link CompositeModelBuilder#begin}. */
    public <T> T customLoader(Function<BlockModelBuilder, T> loaderBuilder) {
        return loaderBuilder.apply(this);
    }

    // Elements

    public ElementBuilder element() {
        if (!json.has("elements")) {
            json.add("elements", new JsonArray());
        }
        // Each call appends a fresh element, and the returned builder writes into that same
        // object, so later edits show up in the array.
        JsonObject element = new JsonObject();
        json.getAsJsonArray("elements").add(element);
        return new ElementBuilder(element);
    }

    public ElementBuilder element(int index) {
        // Requires element() to have been called more than index times; it wraps the existing
        // element rather than copying it.
        return new ElementBuilder(json.getAsJsonArray("elements").get(index).getAsJsonObject());
    }

    /**
     * Shared by from, to, uvs and origin to write float triples or quadruples as JSON arrays.
     */
    private static JsonArray numbers(float... values) {
        JsonArray array = new JsonArray();
        for (float value : values) {
            array.add(value);
        }
        return array;
    }

    public enum FaceRotation {
        ZERO(0), CLOCKWISE_90(90), UPSIDE_DOWN(180), COUNTERCLOCKWISE_90(270);

        /**
         * Degrees, written as the face's rotation value by FaceBuilder.rotation.
         */
        private final int angle;

        FaceRotation(int angle) {
            this.angle = angle;
        }
    }

    public class ElementBuilder {

        private final JsonObject element;

        private ElementBuilder(JsonObject element) {
            this.element = element;
        }

        public RotationBuilder rotation() {
            if (!element.has("rotation")) {
                element.add("rotation", new JsonObject());
            }
            // The rotation object is created once and reused, so later calls edit the same
            // rotation.
            return new RotationBuilder(element.getAsJsonObject("rotation"));
        }

        public ElementBuilder from(float x, float y, float z) {
            element.add("from", numbers(x, y, z));
            return this;
        }

        public ElementBuilder to(float x, float y, float z) {
            element.add("to", numbers(x, y, z));
            return this;
        }

        public FaceBuilder face(Direction dir) {
            if (!element.has("faces")) {
                element.add("faces", new JsonObject());
            }
            JsonObject faces = element.getAsJsonObject("faces");
            // An existing face object is reused, so calling face twice for one direction edits
            // that face rather than resetting it.
            if (!faces.has(dir.getSerializedName())) {
                faces.add(dir.getSerializedName(), new JsonObject());
            }
            return new FaceBuilder(faces.getAsJsonObject(dir.getSerializedName()));
        }

        /** Passes each of the six faces to the consumer. */
        public ElementBuilder allFaces(BiConsumer<Direction, FaceBuilder> consumer) {
            for (Direction dir : Direction.values()) {
                consumer.accept(dir, face(dir));
            }
            return this;
        }

        /**
         * Returns the outer model so chained calls can continue on it.
         */
        public BlockModelBuilder end() {
            return BlockModelBuilder.this;
        }

        public class RotationBuilder {

            private final JsonObject rotation;

            private RotationBuilder(JsonObject rotation) {
                this.rotation = rotation;
            }

            public RotationBuilder origin(float x, float y, float z) {
                rotation.add("origin", numbers(x, y, z));
                return this;
            }

            public RotationBuilder axis(Direction.Axis axis) {
                rotation.addProperty("axis", axis.getSerializedName());
                return this;
            }

            /** The rotation angle in degrees. */
            public RotationBuilder angle(float angle) {
                rotation.addProperty("angle", angle);
                return this;
            }

            public ElementBuilder end() {
                return ElementBuilder.this;
            }
        }

        public class FaceBuilder {

            private final JsonObject face;

            private FaceBuilder(JsonObject face) {
                this.face = face;
            }

            public FaceBuilder texture(String tex) {
                face.addProperty("texture", tex);
                return this;
            }

            public FaceBuilder cullface(Direction dir) {
                face.addProperty("cullface", dir.getSerializedName());
                return this;
            }

            /** Start-u, start-v, end-u, end-v. */
            public FaceBuilder uvs(float u1, float v1, float u2, float v2) {
                face.add("uv", numbers(u1, v1, u2, v2));
                return this;
            }

            public FaceBuilder rotation(FaceRotation rot) {
                face.addProperty("rotation", rot.angle);
                return this;
            }

            public ElementBuilder end() {
                return ElementBuilder.this;
            }
        }
    }
}
