/*
 * Lets library code call the graphics' non-public deferTooltip method directly. It passes
 * components it has already built, along with its own position, positioner, optional background
 * sprite and focus flag.
 */
package mcjty.lib.mixin.client;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * The mcjtylib$ prefix keeps the added method name from clashing with the target class's own
 * members.
 */
@Mixin(GuiGraphicsExtractor.class)
public interface GuiGraphicsTooltipAccessor {

    /**
     * Hands ready-made tooltip components to the graphics, which draws them when the frame ends.
     */
    @Invoker("deferTooltip")
    void mcjtylib$queueTooltip(Font font,
                               List<ClientTooltipComponent> components,
                               int x,
                               int y,
                               ClientTooltipPositioner positioner,
                               @Nullable Identifier background,
                               boolean focused);
}
