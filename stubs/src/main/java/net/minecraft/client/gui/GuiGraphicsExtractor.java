// Stand-in for the host (Minecraft): what a screen draws in one frame, kept as a list of draws.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private final List<String> drawn = new ArrayList<>();
    private Runnable tooltip;

    /** What was drawn so far, one "text|item|tooltip what at x,y" entry a draw. */
    public List<String> drawn() {
        return drawn;
    }

    public void text(Font font, Component text, int x, int y, int color) {
        drawn.add("text " + text.getString() + " at " + x + "," + y);
    }

    public void item(ItemStack stack, int x, int y) {
        drawn.add("item " + stack + " at " + x + "," + y);
    }

    /** This stand-in draws no count or durability bar over an item. */
    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
    }

    /** Keeps a tooltip to draw over everything else when the frame ends. */
    private void deferTooltip(Font font, List<ClientTooltipComponent> components, int mouseX, int mouseY,
                              ClientTooltipPositioner positioner, @Nullable Identifier background, boolean focused) {
        tooltip = () -> {
            int width = components.stream().mapToInt(component -> component.getWidth(font)).max().orElse(0);
            int height = components.stream().mapToInt(component -> component.getHeight(font)).sum();
            int[] at = positioner.positionTooltip(mouseX, mouseY, width, height);
            drawn.add("tooltip " + width + "x" + height + " at " + at[0] + "," + at[1]);
            int y = at[1];
            for (ClientTooltipComponent component : components) {
                component.extractText(this, font, at[0], y);
                y += component.getHeight(font);
            }
            y = at[1];
            for (ClientTooltipComponent component : components) {
                component.extractImage(font, at[0], y, width, height, this);
                y += component.getHeight(font);
            }
        };
    }

    /** Ends the frame: draws the deferred tooltip, if any, and forgets it. */
    public void endFrame() {
        if (tooltip != null) {
            tooltip.run();
            tooltip = null;
        }
    }
}
