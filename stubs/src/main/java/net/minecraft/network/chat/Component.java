// Stand-in for the host (Minecraft): a piece of chat or interface text.
package net.minecraft.network.chat;

public interface Component extends FormattedText {

    static Component literal(String text) {
        return new Literal(text);
    }

    record Literal(String getString) implements Component {
    }
}
