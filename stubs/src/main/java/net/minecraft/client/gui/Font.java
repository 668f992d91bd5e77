// Stand-in for the host (Minecraft): the interface font, every character 6 px wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {

    public int width(FormattedText text) {
        return text.getString().length() * 6;
    }

    public int width(FormattedCharSequence text) {
        return text.text().length() * 6;
    }
}
