// Stand-in for the host (Minecraft): text that may carry formatting.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
