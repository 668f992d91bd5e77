// Stand-in for the host (Fabric API): the block renderer, here only its quad emitters.
package net.fabricmc.fabric.api.client.renderer.v1;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;

public final class Renderer {
    private static final Renderer INSTANCE = new Renderer();

    private Renderer() {
    }

    public static Renderer get() {
        return INSTANCE;
    }

    /** An emitter that hands a copy of each emitted quad to {@code callback}. */
    public QuadEmitter quadEmitter(Consumer<QuadEmitter> callback) {
        return new QuadEmitter(callback);
    }
}
