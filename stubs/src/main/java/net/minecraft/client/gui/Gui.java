// Stand-in for the host (Minecraft): the in-game interface, here only its overlay.
package net.minecraft.client.gui;

import org.jetbrains.annotations.Nullable;

public final class Gui {
    /** The loading overlay shows from the start until the models are loaded. */
    @Nullable
    private Overlay overlay = Overlay.LOADING;

    @Nullable
    public Overlay overlay() {
        return overlay;
    }

    public void setOverlay(@Nullable Overlay overlay) {
        this.overlay = overlay;
    }

    public enum Overlay {
        LOADING
    }
}
