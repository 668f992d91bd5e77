// Stand-in for the host (Minecraft): puts a tooltip to the upper right of the mouse.
package net.minecraft.client.gui.screens.inventory.tooltip;

public final class DefaultTooltipPositioner implements ClientTooltipPositioner {
    public static final ClientTooltipPositioner INSTANCE = new DefaultTooltipPositioner();

    @Override
    public int[] positionTooltip(int mouseX, int mouseY, int width, int height) {
        return new int[]{mouseX + 12, mouseY - 12};
    }
}
