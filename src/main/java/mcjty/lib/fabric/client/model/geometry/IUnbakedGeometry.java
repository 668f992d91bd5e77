package mcjty.lib.fabric.client.model.geometry;

import net.minecraft.client.renderer.block.dispatch.ModelState;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ModelDebugName;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.client.resources.model.sprite.TextureSlots;

import org.jetbrains.annotations.Nullable;

/**
 * Custom model geometry that can be baked into quads.
 */
public interface IUnbakedGeometry<T extends IUnbakedGeometry<T>> {

    /**
     * Bakes the geometry into a collection of quads.
     */
    QuadCollection bake(IGeometryBakingContext context, TextureSlots textures, ModelBaker baker,
            ModelState modelState, ModelDebugName modelDebugName);

    /**
     * The ambient-occlusion setting of the baked model; {@code null} leaves it
     * unspecified.
     */
    @Nullable
    default Boolean ambientOcclusion() {
        // Geometries that do not override this report null. The unbaked model passes that null on
        // unchanged as its own ambientOcclusion.
        return null;
    }
}
