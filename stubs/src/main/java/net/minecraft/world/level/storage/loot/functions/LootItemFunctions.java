// Stand-in for the host (Minecraft): the loot function codec, dispatching on "function"; knows minecraft:set_count.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.resources.Identifier;

/**
 * Only minecraft:set_count with a plain number count decodes in this stub, and encoding always
 * fails; the game's codec dispatches over many registered function types and encodes them too.
 */
public final class LootItemFunctions {
    private static final Identifier SET_COUNT = Identifier.withDefaultNamespace("set_count");

    public static final Codec<LootItemFunction> DIRECT_CODEC = new Codec<>() {
        @Override
        public DataResult<JsonElement> encodeJson(DynamicOps<?> ops, LootItemFunction input) {
            return DataResult.error(() -> "This stand-in does not encode loot functions");
        }

        @Override
        public DataResult<LootItemFunction> decodeJson(DynamicOps<?> ops, JsonElement input) {
            if (!input.isJsonObject() || !input.getAsJsonObject().has("function")) {
                return DataResult.error(() -> "No loot function type in " + input);
            }
            JsonObject json = input.getAsJsonObject();
            Identifier type = Identifier.parse(json.get("function").getAsString());
            if (!type.equals(SET_COUNT)) {
                return DataResult.error(() -> "Unknown loot function type: " + type);
            }
            if (!json.has("count") || !json.get("count").isJsonPrimitive() || !json.getAsJsonPrimitive("count").isNumber()) {
                return DataResult.error(() -> "set_count needs a number count: " + input);
            }
            int count = json.get("count").getAsInt();
            boolean add = json.has("add") && json.get("add").getAsBoolean();
            // Sets (or with "add", adds to) the stack's count; a count of 0 or less empties it.
            return DataResult.success((stack, context) -> {
                stack.setCount(add ? stack.getCount() + count : count);
                return stack;
            });
        }
    };

    private LootItemFunctions() {
    }
}
