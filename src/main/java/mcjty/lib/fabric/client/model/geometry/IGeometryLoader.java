package mcjty.lib.fabric.client.model.geometry;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/**
 * Reads the custom geometry of a model JSON that names this loader.
 */
public interface IGeometryLoader<T extends IUnbakedGeometry<T>> {

    /**
     * Reads the geometry from the model's JSON object.
     */
    T read(JsonObject jsonObject, JsonDeserializationContext deserializationContext) throws JsonParseException;
}
