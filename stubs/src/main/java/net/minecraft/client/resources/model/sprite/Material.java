// Stand-in for the host (Minecraft): a texture of the block atlas, and its sprite once baked.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;

public record Material(Identifier texture) {

    public record Baked(TextureAtlasSprite sprite, boolean forceTranslucent) {
    }
}
