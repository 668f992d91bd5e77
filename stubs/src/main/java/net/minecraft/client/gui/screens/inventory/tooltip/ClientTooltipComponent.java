// Stand-in for the host (Minecraft): one row of a tooltip as it is drawn.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public interface ClientTooltipComponent {

    /** A row of text, 10 px tall. */
    static ClientTooltipComponent create(FormattedCharSequence text) {
        return new ClientTooltipComponent() {
            @Override
            public int getHeight(Font font) {
                return 10;
            }

            @Override
            public int getWidth(Font font) {
                return font.width(text);
            }

            @Override
            public void extractText(GuiGraphicsExtractor graphics, Font font, int x, int y) {
                graphics.text(font, Component.literal(text.text()), x, y, -1);
            }
        };
    }

    /** The row that the registered tooltip-component callbacks make of the data. */
    static ClientTooltipComponent create(TooltipComponent data) {
        // Only Fabric API's callback is asked here; the game also maps its own tooltip data, such
        // as bundle contents, before it throws.
        ClientTooltipComponent component = TooltipComponentCallback.EVENT.invoker().getComponent(data);
        if (component == null) {
            throw new IllegalArgumentException("Unknown TooltipComponent");
        }
        return component;
    }

    int getHeight(Font font);

    int getWidth(Font font);

    default void extractText(GuiGraphicsExtractor graphics, Font font, int x, int y) {
    }

    default void extractImage(Font font, int x, int y, int width, int height, GuiGraphicsExtractor graphics) {
    }
}
