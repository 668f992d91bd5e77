package mcjty.lib.fabric;

import mcjty.lib.varia.GlobalLootFunctions;

import net.fabricmc.api.ModInitializer;

/**
 * The library's main entrypoint: registers the parts that work on both sides.
 */
public final class McJtyLibFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        GlobalLootFunctions.register();
    }
}
