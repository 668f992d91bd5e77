// Stand-in for the host (Minecraft): a model's texture variables, resolved to textures.
package net.minecraft.client.resources.model.sprite;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public final class TextureSlots {
    private final Data data;

    public TextureSlots(Data data) {
        this.data = data;
    }

    /** The texture of variable {@code name}, following {@code #other} references; null when unset. */
    @Nullable
    public Material getMaterial(String name) {
        for (int hops = 0; hops <= data.references().size(); hops++) {
            Material material = data.materials().get(name);
            if (material != null || !data.references().containsKey(name)) {
                return material;
            }
            name = data.references().get(name);
        }
        return null;
    }

    /** A model's {@code "textures"} object: each value a texture id or a {@code #name} reference. */
    public static Data parseTextureMap(JsonObject json) {
        Map<String, Material> materials = new HashMap<>();
        Map<String, String> references = new HashMap<>();
        json.entrySet().forEach(entry -> {
            String value = entry.getValue().getAsString();
            if (value.startsWith("#")) {
                references.put(entry.getKey(), value.substring(1));
            } else {
                materials.put(entry.getKey(), new Material(Identifier.parse(value)));
            }
        });
        return new Data(materials, references);
    }

    public record Data(Map<String, Material> materials, Map<String, String> references) {
        public static final Data EMPTY = new Data(Map.of(), Map.of());
    }
}
