// Stand-in for the host (Minecraft): the client game, one instance.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.server.packs.resources.ClassPathResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui();
    public final GameRenderer gameRenderer = new GameRenderer();
    /**
     * Reads only class-path assets, whereas the game's resource manager serves the loaded resource
     * packs.
     */
    private final ResourceManager resourceManager = new ClassPathResourceManager("assets");
    private final TextureAtlas blockAtlas = new TextureAtlas();

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** The resources under {@code assets/} on the class path. */
    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public TextureAtlas getBlockAtlas() {
        return blockAtlas;
    }
}
