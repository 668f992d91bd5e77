// Stand-in for the host (Minecraft): text in the order it is shown.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
