// Stand-in for the host (Fabric API): reads a model JSON that names a custom type under "fabric:type".
package net.fabricmc.fabric.api.client.model.loading.v1;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

@FunctionalInterface
public interface UnbakedModelDeserializer {
    /** The registered deserializers, by type. */
    Map<Identifier, UnbakedModelDeserializer> REGISTERED = new ConcurrentHashMap<>();

    UnbakedModel deserialize(JsonObject json, JsonDeserializationContext context) throws JsonParseException;

    static void register(Identifier id, UnbakedModelDeserializer deserializer) {
        REGISTERED.put(id, deserializer);
    }

    @Nullable
    static UnbakedModelDeserializer get(Identifier id) {
        return REGISTERED.get(id);
    }
}
