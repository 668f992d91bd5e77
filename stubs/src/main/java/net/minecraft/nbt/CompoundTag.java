// Stand-in for the host (Minecraft): a tag of named values saved with its owner; this stand-in's tags hold no values.
package net.minecraft.nbt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class CompoundTag {
    /** Written as a JSON object. */
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        @Override
        public DataResult<JsonElement> encodeJson(DynamicOps<?> ops, CompoundTag input) {
            return DataResult.success(new JsonObject());
        }

        @Override
        public DataResult<CompoundTag> decodeJson(DynamicOps<?> ops, JsonElement input) {
            return input.isJsonObject() ? DataResult.success(new CompoundTag()) : DataResult.error(() -> "Not a compound tag: " + input);
        }
    };
}
