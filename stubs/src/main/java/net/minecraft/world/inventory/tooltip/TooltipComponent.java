// Stand-in for the host (Minecraft): data for a tooltip part other than text.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
