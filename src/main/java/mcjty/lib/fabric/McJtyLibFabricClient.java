package mcjty.lib.fabric;

import mcjty.lib.fabric.client.event.ModelEvent;
import mcjty.lib.fabric.client.model.CustomModelLoadingPlugin;
import mcjty.lib.fabric.client.model.obj.ObjLoader;
import mcjty.lib.tooltips.ClientTooltipLine;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;

/**
 * The library's client entrypoint: the custom model loaders and the tooltip rows with items.
 */
@Environment(EnvType.CLIENT)
public final class McJtyLibFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ObjLoader.register();
        // Listeners add their loaders while the event is posted, before the plug-in hooks them all.
        NeoForge.EVENT_BUS.post(new ModelEvent.RegisterGeometryLoaders());
        CustomModelLoadingPlugin.register();
        // A ClientTooltipLine is its own tooltip row.
        TooltipComponentCallback.EVENT.register(data -> data instanceof ClientTooltipLine line ? line : null);
    }
}
