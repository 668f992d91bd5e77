// Stand-in for the host (Minecraft): loads and bakes the models and block states of a custom "fabric:type".
package net.minecraft.client.resources.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.fabric.api.client.model.loading.v1.CustomUnbakedBlockStateModel;
import net.fabricmc.fabric.api.client.model.loading.v1.UnbakedModelDeserializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.dispatch.ModelState;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.client.resources.model.sprite.TextureSlots;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;

/**
 * Only JSON files that declare "fabric:type" are baked here, in one static call; Minecraft's model
 * manager is a resource reload listener that loads every block and item model, vanilla format
 * included.
 */
public final class ModelManager {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Gson GSON = new Gson();
    private static final JsonDeserializationContext CONTEXT = new JsonDeserializationContext() {
        @Override
        public <T> T deserialize(JsonElement json, Type type) {
            return GSON.fromJson(json, type);
        }
    };

    private final Map<Identifier, QuadCollection> models = new TreeMap<>();

    private ModelManager() {
    }

    /**
     * Loads every {@code models/} and {@code blockstates/} JSON that declares {@code "fabric:type"}
     * through the deserializer or codec registered for that type, bakes it against the block atlas,
     * then clears the loading overlay. A file that fails is logged and left out.
     */
    public static ModelManager load(ResourceManager resources) {
        ModelManager manager = new ModelManager();
        ModelBaker baker = material ->
                new Material.Baked(Minecraft.getInstance().getBlockAtlas().getSprite(material.texture()), false);
        custom(resources, "models").forEach((id, json) -> {
            try {
                UnbakedModelDeserializer deserializer = UnbakedModelDeserializer.get(type(json));
                if (deserializer == null) {
                    throw new IllegalStateException("no deserializer for " + json.get("fabric:type"));
                }
                UnbakedModel model = deserializer.deserialize(json, CONTEXT);
                QuadCollection quads = model.geometry().bake(new TextureSlots(model.textureSlots()), baker,
                        ModelState.IDENTITY, id::toString);
                manager.models.put(id, quads);
                LOGGER.info("Baked model {} ({} quads)", id, quads.quads().size());
            } catch (RuntimeException e) {
                LOGGER.error("Model {} failed to load", id, e);
            }
        });
        custom(resources, "blockstates").forEach((id, json) -> {
            try {
                MapCodec<? extends CustomUnbakedBlockStateModel> codec = CustomUnbakedBlockStateModel.get(type(json));
                if (codec == null) {
                    throw new IllegalStateException("no codec for " + json.get("fabric:type"));
                }
                codec.decode(JsonOps.INSTANCE, json).getOrThrow().bake(baker);
            } catch (RuntimeException e) {
                LOGGER.error("Block state {} failed to load", id, e);
            }
        });
        // Minecraft's loading overlay removes itself once the resource reload finishes, while here
        // the model loader clears it.
        Minecraft.getInstance().gui.setOverlay(null);
        return manager;
    }

    private static Identifier type(JsonObject json) {
        return Identifier.parse(json.get("fabric:type").getAsString());
    }

    /** The JSON files of {@code folder} whose root declares "fabric:type", by id without folder and extension. */
    private static Map<Identifier, JsonObject> custom(ResourceManager resources, String folder) {
        Map<Identifier, JsonObject> found = new TreeMap<>();
        resources.listResources(folder, id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            String path = file.getPath();
            Identifier id = file.withPath(path.substring(folder.length() + 1, path.length() - ".json".length()));
            try (Reader reader = resource.openAsReader()) {
                JsonElement json = JsonParser.parseReader(reader);
                if (json.isJsonObject() && json.getAsJsonObject().has("fabric:type")) {
                    found.put(id, json.getAsJsonObject());
                }
            } catch (Exception e) {
                LOGGER.error("Could not read {}", file, e);
            }
        });
        return found;
    }

    /** The baked quads of model {@code id} (such as {@code mcjtylib:block/probe}); null when not loaded. */
    @Nullable
    public QuadCollection getModel(Identifier id) {
        return models.get(id);
    }
}
