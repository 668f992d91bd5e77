// Stand-in for the host (Minecraft): a model as read from its JSON, before baking.
package net.minecraft.client.resources.model;

import net.minecraft.client.resources.model.geometry.UnbakedGeometry;
import net.minecraft.client.resources.model.sprite.TextureSlots;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public interface UnbakedModel {
    @Nullable
    default Identifier parent() {
        return null;
    }

    default TextureSlots.Data textureSlots() {
        return TextureSlots.Data.EMPTY;
    }

    @Nullable
    default UnbakedGeometry geometry() {
        return null;
    }

    /** Null leaves it to the parent. */
    @Nullable
    default Boolean ambientOcclusion() {
        return null;
    }
}
