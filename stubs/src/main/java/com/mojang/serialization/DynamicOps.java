// Stand-in for the host (DataFixerUpper): a serialized format. This stand-in's codecs work on JSON,
// so a format only says how its values turn into JSON and back.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface DynamicOps<T> {
    JsonElement toJson(T value);

    T fromJson(JsonElement json);
}
