// Stand-in for the host (Fabric API): creates attachment types.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
    private AttachmentRegistry() {
    }

    public static <A> AttachmentType<A> create(Identifier id, Consumer<Builder<A>> consumer) {
        Builder<A> builder = new Builder<>();
        consumer.accept(builder);
        return new AttachmentType<>(id, builder.initializer);
    }

    public static final class Builder<A> {
        private Supplier<A> initializer;

        public Builder<A> initializer(Supplier<A> initializer) {
            this.initializer = initializer;
            return this;
        }

        /** This stand-in neither saves targets nor respawns players: the codec is not kept. */
        public Builder<A> persistent(Codec<A> codec) {
            return this;
        }

        public Builder<A> copyOnDeath() {
            return this;
        }
    }
}
