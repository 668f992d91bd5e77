// Stand-in for the host (DataFixerUpper): a codec for the fields of one JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import java.util.function.Function;

public abstract class MapCodec<A> {

    public abstract DataResult<A> decode(DynamicOps<?> ops, JsonObject input);

    /** This codec with its values mapped by {@code to}; {@code from} maps back for encoding. */
    public <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public DataResult<B> decode(DynamicOps<?> ops, JsonObject input) {
                return self.decode(ops, input).map(to);
            }
        };
    }
}
