// Stand-in for the host (Minecraft): the transformation a model is baked with.
package net.minecraft.client.renderer.block.dispatch;

@FunctionalInterface
public interface ModelState {
    ModelState IDENTITY = position -> position;

    /** The position {x, y, z} moved by this state. */
    float[] transform(float[] position);
}
