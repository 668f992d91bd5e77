/*
 * Exercises CustomModelLoadingPlugin, which hooks loaders registered through
 * ModelEvent.RegisterGeometryLoaders into Fabric model loading. An IGeometryLoader becomes an
 * UnbakedModelDeserializer under its id, and a MapCodec of CustomUnbakedBlockStateModel becomes a
 * block-state model codec. Loaders registered after the plug-in starts are still hooked. The
 * plug-in records which loaders were used, reports expected loaders that were not used, and sets a
 * verified flag on a client tick once the loading overlay is gone. Each test calls start first.
 */
package mcjty.lib.fabric.client.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Map;

import mcjty.lib.fabric.client.event.ModelEvent;
import mcjty.lib.fabric.client.model.geometry.IGeometryLoader;
import mcjty.lib.fabric.client.model.obj.ObjGeometry;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.model.loading.v1.CustomUnbakedBlockStateModel;
import net.fabricmc.fabric.api.client.model.loading.v1.UnbakedModelDeserializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.client.resources.model.sprite.TextureSlots;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CustomModelLoadingPluginTest {
    private static final Identifier GEOMETRY = id("test_geometry");

    /** Reads an empty geometry; a model with "fail" fails to read. */
    private static final IGeometryLoader<ObjGeometry> LOADER = (json, context) -> {
        if (json.has("fail")) {
            throw new JsonParseException("fail");
        }
        // A geometry with no parts is enough, because the assertions look only at the parent and
        // textures read around it.
        return new ObjGeometry(GEOMETRY, List.of(), Map.of(), Map.of(), true, false, null);
    };

    static class Codec extends MapCodec<CustomUnbakedBlockStateModel> {
        @Override
        public DataResult<CustomUnbakedBlockStateModel> decode(DynamicOps<?> ops, JsonObject input) {
            // Decoding any input succeeds with a null model; that decode call is what marks the
            // codec as used in the test below.
            return DataResult.success(null);
        }
    }

    /**
     * Both is a codec and a geometry loader at once; the test shows that only its codec role gets
     * registered.
     */
    static final class Both extends Codec implements IGeometryLoader<ObjGeometry> {
        @Override
        public ObjGeometry read(JsonObject json, JsonDeserializationContext context) {
            return null;
        }
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("mcjtylib", path);
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** Registers the test loader and starts the plug-in, which clears the used set. */
    private static void start() {
        new ModelEvent.RegisterGeometryLoaders().register(GEOMETRY, LOADER);
        CustomModelLoadingPlugin.register();
    }

    @Test
    void registersGeometryLoaderKeepingParentAndTextures() {
        start();
        // The context passed is null; LOADER never uses it.
        UnbakedModel model = UnbakedModelDeserializer.get(GEOMETRY).deserialize(json(
                "{\"parent\": \"minecraft:block/cube\", \"textures\": {\"all\": \"minecraft:block/stone\"}}"), null);
        // The parent string is parsed into an Identifier and kept on the unbaked model, and the
        // textures object is kept as texture slot data.
        assertEquals(Identifier.withDefaultNamespace("block/cube"), model.parent());
        assertEquals(new Material(Identifier.withDefaultNamespace("block/stone")),
                new TextureSlots(model.textureSlots()).getMaterial("all"));
        assertTrue(CustomModelLoadingPlugin.usedLoaders().contains(GEOMETRY));

        // A malformed parent or textures block is dropped, not fatal.
        UnbakedModel odd = UnbakedModelDeserializer.get(GEOMETRY).deserialize(json(
                "{\"parent\": \"No Such!\", \"textures\": [1]}"), null);
        // "No Such!" is not a valid identifier, and a textures array is not an object, so the
        // model gets a null parent and empty texture slots instead of failing.
        assertNull(odd.parent());
        assertEquals(TextureSlots.Data.EMPTY, odd.textureSlots());
    }

    @Test
    void hooksEachKindOfLoaderAddedAfterRegister() {
        start();
        Identifier codec = id("test_codec");
        Identifier both = id("test_both");
        Identifier neither = id("test_neither");
        Identifier failing = id("test_failing");
        ModelEvent.RegisterGeometryLoaders event = new ModelEvent.RegisterGeometryLoaders();
        event.register(codec, new Codec());
        event.register(both, new Both());
        // A plain string is neither a codec nor a geometry loader, so nothing is registered for it
        // under either API.
        event.register(neither, "not a loader");
        event.register(failing, LOADER);
        // Marks codec as expected; it is reported in unusedExpectedLoaders until its codec has
        // decoded something.
        CustomModelLoadingPlugin.expectUsed(codec);

        assertNotNull(CustomUnbakedBlockStateModel.get(codec));
        assertNotNull(CustomUnbakedBlockStateModel.get(both));
        assertNull(UnbakedModelDeserializer.get(both));
        assertNull(CustomUnbakedBlockStateModel.get(neither));
        assertNull(UnbakedModelDeserializer.get(neither));

        assertTrue(CustomModelLoadingPlugin.unusedExpectedLoaders().contains(codec));
        CustomUnbakedBlockStateModel.get(codec).decode(JsonOps.INSTANCE, new JsonObject()).getOrThrow();
        assertFalse(CustomModelLoadingPlugin.unusedExpectedLoaders().contains(codec));

        // The loader's exception reaches the caller, yet the loader is still recorded as used.
        assertThrows(JsonParseException.class,
                () -> UnbakedModelDeserializer.get(failing).deserialize(json("{\"fail\": true}"), null));
        assertTrue(CustomModelLoadingPlugin.usedLoaders().contains(failing));
    }

    /** The only test that ticks the client; no test calls verify() itself. */
    @Test
    void verifiesOnceTheLoadingOverlayHasCleared() {
        start();
        Minecraft client = Minecraft.getInstance();
        // While the LOADING overlay is shown, resources are still being loaded, so the end-of-tick
        // hook does not verify yet.
        client.gui.setOverlay(Gui.Overlay.LOADING);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        assertFalse(CustomModelLoadingPlugin.hasVerified());
        client.gui.setOverlay(null);
        // With the overlay cleared, the next end-of-tick callback runs the verification and sets
        // the flag.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        assertTrue(CustomModelLoadingPlugin.hasVerified());
    }
}
