package mcjty.lib.varia;

import net.minecraft.network.chat.Component;

public final class ComponentFactory {

    private ComponentFactory() {
    }

    /**
     * The text as a Component; formatting codes in it are kept for the font to apply.
     */
    public static Component formatted(final String text) {
        return Component.literal(text);
    }
}
