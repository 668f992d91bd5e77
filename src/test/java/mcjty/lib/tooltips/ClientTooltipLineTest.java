/*
 * Tests ClientTooltipLine, which turns tooltip strings with @N markers into lines that mix text
 * and item icons taken from a list. queue records the lines on a GuiGraphicsExtractor, which draws
 * them only when endFrame is called. createElements makes a text component or a ClientTooltipLine
 * for each string. The test Font measures 6 px for each character.
 */
package mcjty.lib.tooltips;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientTooltipLineTest {
    private static final List<ItemStack> ITEMS = List.of(new ItemStack(Items.STONE), new ItemStack(Items.DIAMOND, 2));

    @BeforeAll
    static void registerLines() {
        // As the client initializer does: a line is drawn as itself.
        TooltipComponentCallback.EVENT.register(data -> data instanceof ClientTooltipLine line ? line : null);
    }

    @Test
    void queuedLinesDrawTheirPartsWhenTheFrameEnds() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        ClientTooltipLine.queue(graphics, new Font(), List.of("Uses @0 and @1!", "plain"), ITEMS, 100, 50);
        // Nothing is drawn while the frame is still open.
        assertEquals(List.of(), graphics.drawn());

        graphics.endFrame();
        // Font is 6 px a character; an item takes a 20 px cell and is drawn 1 px into it.
        assertEquals(List.of("tooltip 106x28 at 112,38",
                "text Uses  at 112,38", "text  and  at 162,38", "text ! at 212,38",
                "text plain at 112,56",
                "item 1 minecraft:stone at 143,38", "item 2 minecraft:diamond at 193,38"), graphics.drawn());

        // A part of another type leaves its 20 px gap for the icons too: the diamond's gap is at 26.
        GuiGraphicsExtractor icons = new GuiGraphicsExtractor();
        // "a" takes 6 px and 42 takes a 20 px cell, so the diamond's cell starts at 26 and it is
        // drawn at 27.
        new ClientTooltipLine(List.of(Component.literal("a"), 42, ITEMS.get(1), Component.literal("b"))).extractImage(new Font(), 0, 0, 0, 0, icons);
        assertEquals(List.of("item 2 minecraft:diamond at 27,0"), icons.drawn());
    }

    @Test
    void onlyLinesNamingItemsBecomeItemLines() {
        Font font = new Font();
        List<Object> elements = ClientTooltipLine.createElements(List.of("@0x", "mail@home", "plain"), ITEMS).stream()
                .map(element -> element.map(text -> text.getString(), line -> line))
                .toList();
        ClientTooltipLine withItem = (ClientTooltipLine) elements.get(0);
        ClientTooltipLine textOnly = (ClientTooltipLine) elements.get(1);
        assertEquals(List.of(ITEMS.get(0), Component.literal("x")), withItem.parts());
        // "@0x" gives stone then "x": 20+6=26 px wide and 18 high because it holds an item.
        assertEquals(List.of(26, 18), List.of(withItem.getWidth(font), withItem.getHeight(font)));
        // "mail@home" still becomes a ClientTooltipLine but holds only text: 9 characters × 6 = 54
        // px wide and 10 high.
        assertEquals(List.of(54, 10), List.of(textOnly.getWidth(font), textOnly.getHeight(font)));
        assertEquals("plain", elements.get(2));
        // With no items to refer to, the marker stays as literal text.
        assertEquals("@0", ClientTooltipLine.createElements(List.of("@0"), List.of()).get(0).left().orElseThrow().getString());
    }

    @Test
    void noLinesQueueNothing() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        ClientTooltipLine.queue(graphics, new Font(), List.of(), ITEMS, 100, 50);
        graphics.endFrame();
        assertEquals(List.of(), graphics.drawn());
    }
}
