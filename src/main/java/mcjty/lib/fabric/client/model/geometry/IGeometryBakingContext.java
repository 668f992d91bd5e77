package mcjty.lib.fabric.client.model.geometry;

/**
 * Per-model context handed to {@link IUnbakedGeometry#bake}.
 */
public interface IGeometryBakingContext {

    /** A context that carries nothing. */
    IGeometryBakingContext EMPTY = new IGeometryBakingContext() {
    };
}
