// Stand-in for the host (Fabric API): turns tooltip data into the row that draws it.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public interface TooltipComponentCallback {
    /** The invoker asks the callbacks in order and takes the first row given. */
    Event<TooltipComponentCallback> EVENT = EventFactory.createArrayBacked(TooltipComponentCallback.class,
            callbacks -> data -> {
                for (TooltipComponentCallback callback : callbacks) {
                    ClientTooltipComponent component = callback.getComponent(data);
                    if (component != null) {
                        return component;
                    }
                }
                return null;
            });

    /** The row for the data, or null when this callback does not know it. */
    ClientTooltipComponent getComponent(TooltipComponent data);
}
