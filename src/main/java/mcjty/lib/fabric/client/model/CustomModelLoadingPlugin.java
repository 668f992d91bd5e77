package mcjty.lib.fabric.client.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mcjty.lib.fabric.client.event.ModelEvent;
import mcjty.lib.fabric.client.model.geometry.IGeometryBakingContext;
import mcjty.lib.fabric.client.model.geometry.IGeometryLoader;
import mcjty.lib.fabric.client.model.geometry.IUnbakedGeometry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.model.loading.v1.CustomUnbakedBlockStateModel;
import net.fabricmc.fabric.api.client.model.loading.v1.UnbakedModelDeserializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.client.resources.model.geometry.UnbakedGeometry;
import net.minecraft.client.resources.model.sprite.TextureSlots;
import net.minecraft.resources.Identifier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;

/**
 * Wires mcjty_lib's custom geometry loaders ({@code RegisterGeometryLoaders})
 * into Fabric's model loading under the {@code "fabric:type"} key, and records
 * which loaders were matched by at least one model.
 */
@Environment(EnvType.CLIENT)
public final class CustomModelLoadingPlugin {

    private static final Logger LOGGER = LogManager.getLogger();

    private CustomModelLoadingPlugin() {
    }

    /**
     * Written from decode callbacks and read by verify and the test hooks. The set is synchronized
     * for single calls.
     */
    private static final Set<Identifier> USED = Collections.synchronizedSet(new HashSet<>());
    private static boolean verified = false;

    public static void register() {
        Map<Identifier, Object> loaders = ModelEvent.RegisterGeometryLoaders.loaders();
        // On an empty map, started stays false and no check is scheduled, so later onLoaderAdded
        // calls hook nothing.
        if (loaders.isEmpty()) {
            LOGGER.warn("No custom model loaders were registered; if this chain has any, "
                    + "the RegisterGeometryLoaders event did not reach its listeners.");
            return;
        }
        // The used set is cleared so that a repeated register() counts matches afresh. Started is
        // set before the loop, so loaders added from here on are hooked directly.
        USED.clear();
        started = true;
        loaders.forEach(CustomModelLoadingPlugin::registerOne);
        scheduleVerify();
    }

    /**
     * Registers a loader added after {@link #register()}, which would otherwise
     * remain dormant.
     */
    public static void onLoaderAdded(Identifier id, Object loader) {
        // Loaders added before register() has run are not hooked here.
        if (started) {
            registerOne(id, loader);
        }
    }

    private static boolean started = false;

    /**
     * The MapCodec test comes first, so an object that is both kinds is registered as a
     * block-state model.
     */
    private static void registerOne(Identifier id, Object loader) {
        // A MapCodec is a block-state model codec; an IGeometryLoader reads
        // model JSON. Anything else cannot be hooked.
        if (loader instanceof MapCodec<?> codec) {
            registerBlockStateModel(id, codec);
            return;
        }
        if (loader instanceof IGeometryLoader<?> typed) {
            UnbakedModelDeserializer.register(id,
                    (json, context) -> deserialize(id, typed, json, context));
            LOGGER.info("Registered custom model loader {} under \"fabric:type\"", id);
            return;
        }
        LOGGER.error("Registered loader {} is not an IGeometryLoader ({}); "
                + "models naming it will bake as ordinary models.", id,
                loader.getClass().getName());
    }

    /**
     * This cast is unchecked: the codec is assumed to decode CustomUnbakedBlockStateModel
     * instances.
     */
    @SuppressWarnings("unchecked")
    private static void registerBlockStateModel(Identifier id, MapCodec<?> codec) {
        CustomUnbakedBlockStateModel.register(id,
                marking(id, (MapCodec<? extends CustomUnbakedBlockStateModel>) codec));
        LOGGER.info("Registered custom block-state model {} under \"fabric:type\" (blockstate JSON)", id);
    }

    /**
     * Wraps the codec so that every decoded model records the loader as used.
     */
    private static <T extends CustomUnbakedBlockStateModel> MapCodec<T> marking(Identifier id, MapCodec<T> codec) {
        // Only decoding marks the loader as used. Encoding passes the model through untouched and
        // does not count.
        return codec.xmap(model -> {
            USED.add(id);
            return model;
        }, model -> model);
    }

    private static UnbakedModel deserialize(Identifier id, IGeometryLoader<?> loader, JsonObject json,
            JsonDeserializationContext context) {
        // The loader is marked before read(), so a model whose read throws still counts as
        // matched.
        USED.add(id);
        IUnbakedGeometry<?> geometry = loader.read(json, context);
        // Keep the file's root "parent" and "textures", as for any vanilla model.
        return new GeometryUnbakedModel(geometry, parentOf(json), texturesOf(json));
    }

    @Nullable
    private static Identifier parentOf(JsonObject json) {
        // A missing or unparsable parent becomes null, so the model has no parent and loading
        // still goes on.
        if (!json.has("parent")) {
            return null;
        }
        try {
            return Identifier.parse(json.get("parent").getAsString());
        } catch (RuntimeException e) {
            LOGGER.warn("Custom-geometry model has a malformed \"parent\": {}", json.get("parent"));
            return null;
        }
    }

    private static TextureSlots.Data texturesOf(JsonObject json) {
        // A missing or malformed textures block falls back to empty slots instead of failing the
        // model.
        if (!json.has("textures")) {
            return TextureSlots.Data.EMPTY;
        }
        try {
            return TextureSlots.parseTextureMap(json.getAsJsonObject("textures"));
        } catch (RuntimeException e) {
            LOGGER.warn("Custom-geometry model has a malformed \"textures\" block", e);
            return TextureSlots.Data.EMPTY;
        }
    }

    private static void scheduleVerify() {
        // The listener stays registered for every tick, and the done flag limits it to one
        // verify() call. Each register() call adds another listener.
        ClientTickEvents.END_CLIENT_TICK.register(new ClientTickEvents.EndTick() {
            private boolean done = false;

            @Override
            public void onEndTick(Minecraft client) {
                if (done) {
                    return;
                }
                // Wait until the loading overlay is gone, so that the models have been loaded.
                if (client.gui.overlay() == null) {
                    done = true;
                    verify();
                }
            }
        });
    }

    /**
     * Logs which registered loaders matched at least one model. An unused loader
     * is only reported as an error when it was declared through {@link #expectUsed}.
     */
    public static void verify() {
        // This is set even when no loaders exist, so hasVerified() only shows that the check ran.
        verified = true;
        Map<Identifier, Object> loaders = ModelEvent.RegisterGeometryLoaders.loaders();
        for (Identifier id : loaders.keySet()) {
            if (USED.contains(id)) {
                continue;
            }
            // Only loaders declared through expectUsed are errors when unmatched. Others are
            // logged at info level.
            if (EXPECTED.contains(id)) {
                LOGGER.error("Custom model loader {} was registered but matched NO model. "
                        + "Either no model or blockstate declares \"fabric:type\": \"{}\" "
                        + "(26.x renamed NeoForge's \"loader\" key - a file still carrying "
                        + "the old key is ignored without any warning), or the files using "
                        + "it were not loaded. Blocks using it render from whatever else "
                        + "their JSON declares.", id, id);
                continue;
            }
            LOGGER.info("Custom model loader {} is registered and unused - no installed "
                    + "mod declared models for it, which is normal.", id);
        }
        LOGGER.info("Custom model loaders: {} registered, {} matched at least one model",
                loaders.size(), USED.size());
    }

    // --- Hooks for tests and audits ---

    /** Loaders that must be matched by at least one model. */
    private static final Set<Identifier> EXPECTED = Collections.synchronizedSet(new HashSet<>());

    /**
     * Declares that {@code id} must be matched by at least one model.
     */
    public static void expectUsed(Identifier id) {
        EXPECTED.add(id);
    }

    /** Test hook: the expected loaders that no model matched. */
    public static List<Identifier> unusedExpectedLoaders() {
        List<Identifier> unused = new ArrayList<>();
        for (Identifier id : EXPECTED) {
            if (!USED.contains(id)) {
                unused.add(id);
            }
        }
        return unused;
    }

    public static int expectedLoaderCount() {
        return EXPECTED.size();
    }

    public static int registeredLoaderCount() {
        return ModelEvent.RegisterGeometryLoaders.loaders().size();
    }

    /** Test hook: whether {@link #verify()} has been called. */
    public static boolean hasVerified() {
        return verified;
    }

    /** Test hook: the loaders that matched a model. */
    public static Set<Identifier> usedLoaders() {
        // A snapshot: matches recorded later do not appear in the returned set.
        return Set.copyOf(USED);
    }

    /** Test hook: the ambient-occlusion setting the unbaked model reports for the geometry. */
    @Nullable
    public static Boolean unbakedAmbientOcclusion(IUnbakedGeometry<?> geometry) {
        // A throwaway model with no parent and empty textures, built only to read the setting.
        return new GeometryUnbakedModel(geometry, null, TextureSlots.Data.EMPTY).ambientOcclusion();
    }

    /**
     * A custom geometry connected to the baker; parent and textureSlots come from
     * the file's root.
     */
    private record GeometryUnbakedModel(IUnbakedGeometry<?> custom, @Nullable Identifier parent,
            TextureSlots.Data textureSlots) implements UnbakedModel {

        @Override
        public UnbakedGeometry geometry() {
            // Every bake receives IGeometryBakingContext.EMPTY, so geometries never get per-model
            // context from here.
            return (slots, modelBaker, modelState, debugName) ->
                    custom.bake(IGeometryBakingContext.EMPTY, slots, modelBaker, modelState, debugName);
        }

        @Override
        public @Nullable Boolean ambientOcclusion() {
            return custom.ambientOcclusion();
        }
    }

}
