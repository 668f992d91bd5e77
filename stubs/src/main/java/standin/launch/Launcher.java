// Stand-in for the host (Fabric loader and the game): starts the mods on the class path, then either
// their data generation or the client, which loads its models and ticks until it has loaded.
package standin.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.ModelManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import standin.mixin.MixinAgent;

public final class Launcher {
    private static final Logger LOGGER = LogManager.getLogger();
    /** Ticks run after the loading overlay has cleared. */
    private static final int TICKS_AFTER_LOADING = 5;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        List<JsonObject> mods = MixinAgent.mods();
        LOGGER.info("Loading {} mods: {}", mods.size(), mods.stream().map(mod -> mod.get("id").getAsString()).toList());
        for (JsonObject mod : mods) {
            for (ModInitializer entrypoint : entrypoints(mod, "main", ModInitializer.class)) {
                entrypoint.onInitialize();
            }
        }
        String output = System.getProperty("fabric-api.datagen.output-dir");
        if (output != null) {
            for (JsonObject mod : mods) {
                for (DataGeneratorEntrypoint entrypoint : entrypoints(mod, "fabric-datagen", DataGeneratorEntrypoint.class)) {
                    FabricDataGenerator generator = new FabricDataGenerator(Path.of(output), mod.get("id").getAsString());
                    entrypoint.onInitializeDataGenerator(generator);
                    generator.run();
                    LOGGER.info("Data generation of {} written to {}", mod.get("id").getAsString(), output);
                }
            }
            return;
        }
        for (JsonObject mod : mods) {
            for (ClientModInitializer entrypoint : entrypoints(mod, "client", ClientModInitializer.class)) {
                entrypoint.onInitializeClient();
            }
        }
        Minecraft client = Minecraft.getInstance();
        ModelManager.load(client.getResourceManager());
        int ticks = 0;
        while (client.gui.overlay() != null || ticks < TICKS_AFTER_LOADING) {
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            ticks = client.gui.overlay() == null ? ticks + 1 : 0;
        }
        LOGGER.info("Client loaded; stopping");
    }

    /** The mod's entrypoints of one kind, each made with its no-argument constructor. */
    private static <T> List<T> entrypoints(JsonObject mod, String kind, Class<T> type) throws Exception {
        List<T> result = new ArrayList<>();
        if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has(kind)) {
            for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                LOGGER.info("Running {} entrypoint {}", kind, name.getAsString());
                // Each entry is taken as a bare class name and built with its no-argument
                // constructor; Fabric also accepts entry objects with an adapter and a value, and
                // Class::member references, which fail here.
                result.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            }
        }
        return result;
    }
}
