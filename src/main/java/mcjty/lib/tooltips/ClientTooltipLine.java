/*
 * Builds tooltips whose lines can mix text with item icons, and queues them for drawing.
 * createElements turns each string into either plain formatted text or a ClientTooltipLine whose
 * parts come from WindowTools.parseString. queue converts those elements to client tooltip
 * components and hands them to the graphics object through a mixin accessor. A ClientTooltipLine
 * draws in two passes, extractText for text and extractImage for items. Both passes advance x by
 * the same widths, so the icons land in the gaps left by the text.
 */
package mcjty.lib.tooltips;

import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.List;

import mcjty.lib.gui.WindowTools;
import mcjty.lib.mixin.client.GuiGraphicsTooltipAccessor;
import mcjty.lib.varia.ComponentFactory;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public record ClientTooltipLine(List<Object> parts) implements ClientTooltipComponent, TooltipComponent {

    public ClientTooltipLine {
        // List.copyOf gives an unmodifiable copy, so the parts stay as they were when width and
        // height were measured.
        parts = List.copyOf(parts);
    }

    public static List<Either<FormattedText, TooltipComponent>> createElements(final List<String> lines,
                                                                              final List<ItemStack> items) {
        List<Either<FormattedText, TooltipComponent>> elements = new ArrayList<>();
        for (String line : lines) {
            // Only lines containing "@" are parsed, and only when there are items to substitute.
            // Any other line becomes a single formatted text element.
            if (items != null && !items.isEmpty() && line.contains("@")) {
                List<Object> parts = WindowTools.parseString(line, items).stream()
                    .<Object>map(part -> part instanceof String text ? ComponentFactory.formatted(text) : part)
                    .toList();
                elements.add(Either.right(new ClientTooltipLine(parts)));
            } else {
                elements.add(Either.left(ComponentFactory.formatted(line)));
            }
        }
        return elements;
    }

    public static void queue(final GuiGraphicsExtractor graphics,
                             final Font font,
                             final List<String> lines,
                             final List<ItemStack> items,
                             final int mouseX,
                             final int mouseY) {
        // An empty list queues nothing.
        if (lines.isEmpty()) {
            return;
        }
        List<ClientTooltipComponent> components = createElements(lines, items).stream()
            .map(element -> element.<ClientTooltipComponent>map(
                text -> ClientTooltipComponent.create(Language.getInstance().getVisualOrder(text)),
                ClientTooltipComponent::create))
            .toList();
        GuiGraphicsTooltipAccessor accessor = (GuiGraphicsTooltipAccessor) graphics;
        accessor.mcjtylib$queueTooltip(font, components, mouseX, mouseY, DefaultTooltipPositioner.INSTANCE, null, true);
    }

    @Override
    public int getHeight(final Font font) {
        // A single item icon in the line raises the height from 10 to 18 so the icon fits.
        return parts.stream().anyMatch(ItemStack.class::isInstance) ? 18 : 10;
    }

    @Override
    public int getWidth(final Font font) {
        // For example, text 30 wide, then an item, then text 12 wide gives 30 + 20 + 12 = 62.
        return parts.stream().mapToInt(part -> part instanceof Component text ? font.width(text) : 20).sum();
    }

    @Override
    public void extractText(final GuiGraphicsExtractor graphics,
                            final Font font,
                            int x,
                            final int y) {
        for (Object part : parts) {
            if (part instanceof Component text) {
                graphics.text(font, text, x, y, -1);
                x += font.width(text);
            } else {
                // Leaves a 20-wide gap where extractImage will draw the item.
                x += 20;
            }
        }
    }

    @Override
    public void extractImage(final Font font,
                             int x,
                             final int y,
                             final int width,
                             final int height,
                             final GuiGraphicsExtractor graphics) {
        for (Object part : parts) {
            if (part instanceof Component text) {
                x += font.width(text);
            } else if (part instanceof ItemStack stack) {
                // The icon is drawn one pixel into its 20-wide slot. Text parts are only skipped
                // in this pass.
                graphics.item(stack, x + 1, y);
                graphics.itemDecorations(font, stack, x + 1, y);
                x += 20;
            } else {
                x += 20;
            }
        }
    }
}
