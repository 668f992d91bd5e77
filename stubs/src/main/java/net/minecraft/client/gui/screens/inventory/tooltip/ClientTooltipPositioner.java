// Stand-in for the host (Minecraft): places a tooltip near the mouse.
package net.minecraft.client.gui.screens.inventory.tooltip;

public interface ClientTooltipPositioner {

    /** The tooltip's top left corner as {x, y}. */
    int[] positionTooltip(int mouseX, int mouseY, int width, int height);
}
