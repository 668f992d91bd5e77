// Stand-in for the host (DataFixerUpper): turns values into a format and back. A codec works on JSON;
// the ops passed in are handed on, so a codec can ask them for registry context.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {

    DataResult<JsonElement> encodeJson(DynamicOps<?> ops, A input);

    DataResult<A> decodeJson(DynamicOps<?> ops, JsonElement input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encodeJson(ops, input).map(ops::fromJson);
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decodeJson(ops, ops.toJson(input));
    }
}
