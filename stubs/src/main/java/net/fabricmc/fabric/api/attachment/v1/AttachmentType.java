// Stand-in for the host (Fabric API): a kind of data that can be attached to a target, such as a player.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.resources.Identifier;

public final class AttachmentType<A> {
    private final Identifier identifier;
    @Nullable
    private final Supplier<A> initializer;

    AttachmentType(Identifier identifier, @Nullable Supplier<A> initializer) {
        this.identifier = identifier;
        this.initializer = initializer;
    }

    public Identifier identifier() {
        return identifier;
    }

    /** Makes the value a target gets when it has none yet; null when the type has no initializer. */
    @Nullable
    public Supplier<A> initializer() {
        return initializer;
    }
}
