// Stand-in for the host (Fabric API): turns tooltip data into the row that draws it.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public interface TooltipComponentCallback {
    Callbacks EVENT = new Callbacks();

    /** The row for the data, or null when this callback does not know it. */
    ClientTooltipComponent getComponent(TooltipComponent data);

    /** The registered callbacks; the invoker asks them in order and takes the first row given. */
    final class Callbacks {
        private final List<TooltipComponentCallback> callbacks = new CopyOnWriteArrayList<>();

        public void register(TooltipComponentCallback callback) {
            callbacks.add(callback);
        }

        public TooltipComponentCallback invoker() {
            return data -> callbacks.stream()
                    .map(callback -> callback.getComponent(data))
                    .filter(component -> component != null)
                    .findFirst().orElse(null);
        }
    }
}
