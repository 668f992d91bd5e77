// Stand-in for the host (Minecraft): a texture atlas; each texture gets the next free cell of a 16 x 16 grid.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class TextureAtlas {
    private static final int CELLS = 16;
    private final Map<Identifier, TextureAtlasSprite> sprites = new HashMap<>();

    public synchronized TextureAtlasSprite getSprite(Identifier texture) {
        return sprites.computeIfAbsent(texture, id -> {
            int cell = sprites.size() % (CELLS * CELLS);
            float u = cell % CELLS / (float) CELLS;
            float v = cell / CELLS / (float) CELLS;
            return new TextureAtlasSprite(u, v, u + 1f / CELLS, v + 1f / CELLS);
        });
    }
}
