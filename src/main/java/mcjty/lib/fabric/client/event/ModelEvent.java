package mcjty.lib.fabric.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import mcjty.lib.fabric.client.model.CustomModelLoadingPlugin;
import mcjty.lib.fabric.eventbus.Event;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.resources.Identifier;

/**
 * Events of the client's model loading.
 */
@Environment(EnvType.CLIENT)
public final class ModelEvent {

    private ModelEvent() {
    }

    /**
     * Posted once by the client initializer so that mods can register their custom geometry loaders.
     */
    public static final class RegisterGeometryLoaders extends Event {

        /** Every loader registered so far, in registration order; shared by all events. */
        private static final Map<Identifier, Object> LOADERS = new LinkedHashMap<>();

        /**
         * Stores the loader (an {@code IGeometryLoader} or a block-state model {@code MapCodec}) and
         * hands it to the model loading plug-in, which hooks it when it has already started.
         */
        public void register(Identifier id, Object loader) {
            LOADERS.put(id, loader);
            CustomModelLoadingPlugin.onLoaderAdded(id, loader);
        }

        public static Map<Identifier, Object> loaders() {
            return Collections.unmodifiableMap(LOADERS);
        }
    }
}
