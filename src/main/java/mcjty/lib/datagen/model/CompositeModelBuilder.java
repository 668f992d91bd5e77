/*
 * Collects named child builders in insertion order; only end() changes the parent, copying each
 * child's resolved textures and elements into it and returning the parent for further chaining.
 */
package mcjty.lib.datagen.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Merges child {@link BlockModelBuilder}s into one parent's {@code elements} array, with each child's
 * texture variables prefixed by the child's name (a {@code #side} texture in child {@code wood} becomes
 * parent {@code #wood_side}, and child elements reference the prefixed variables).
 */
public final class CompositeModelBuilder {

    private final BlockModelBuilder parent;
    private final Map<String, BlockModelBuilder> children = new LinkedHashMap<>();

    private CompositeModelBuilder(BlockModelBuilder parent) {
        this.parent = parent;
    }

    public static CompositeModelBuilder begin(BlockModelBuilder parent) {
        return new CompositeModelBuilder(parent);
    }

    public CompositeModelBuilder child(String name, BlockModelBuilder child) {
        // A repeated name replaces the earlier child but keeps its original position.
        children.put(name, child);
        return this;
    }

    public BlockModelBuilder end() {
        var parentJson = parent.toJson();
        var elements = new JsonArray();
        // When the parent already has textures, this is that same object, so the prefixed entries
        // are added beside the parent's own textures.
        var textures = parentJson.has("textures") ? parentJson.getAsJsonObject("textures") : new JsonObject();
        children.forEach((name, child) -> {
            // resolvedJson also brings in textures and elements the child inherits from builder
            // parents.
            var childJson = child.resolvedJson();
            var prefix = name + "_";
            if (childJson.has("textures")) {
                childJson.getAsJsonObject("textures").entrySet().forEach(entry -> {
                    var texName = entry.getKey();
                    var texValue = entry.getValue().getAsString();

                    texName = prefix + texName;

                    if (texValue.startsWith("#")) {
                        // Example: child wood with all = "#side" yields wood_all = "#wood_side"; a
                        // location such as "mymod:block/oak" is kept as is.
                        texValue = "#" + prefix + texValue.substring(1);
                    }

                    textures.addProperty(texName, texValue);
                });
            }
            if (childJson.has("elements")) {
                childJson.getAsJsonArray("elements").forEach(childElement -> {
                    // Copied so the child builder's own JSON stays unprefixed.
                    var element = childElement.deepCopy().getAsJsonObject();

                    if (element.has("faces")) {
                        element.getAsJsonObject("faces").entrySet().forEach(entry -> {
                            var faceJson = entry.getValue().getAsJsonObject();
                            var texValue = faceJson.get("texture").getAsString();
                            if (texValue.startsWith("#")) {
                                faceJson.addProperty("texture", "#" + prefix + texValue.substring(1));
                            }
                        });
                    }

                    elements.add(element);
                });
            }
        });

        parentJson.add("textures", textures);
        // Replaces any elements the parent held before end, so the parent's elements are exactly
        // the children's.
        parentJson.add("elements", elements);

        return parent;
    }
}
