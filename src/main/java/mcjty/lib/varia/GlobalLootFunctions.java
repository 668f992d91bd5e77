/*
 * Applies loot item functions defined in data files to the drops of every loot table. After all
 * loot tables load, the JSON files are read into a map. When drops are produced, the map is parsed
 * into functions against the server's current registry lookup, the result is cached, and each
 * function runs over every drop. The two event handlers share state only through the two volatile
 * fields.
 */
package mcjty.lib.varia;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;

public final class GlobalLootFunctions {

    /**
     * Definitions from the last reload, ordered by resource id.
     */
    private static volatile Map<Identifier, JsonElement> definitions = Map.of();
    /**
     * Parsed functions together with the map and lookup they came from. It is reset to null on
     * reload.
     */
    private static volatile Parsed parsed;

    private record Parsed(Map<?, ?> definitions, HolderLookup.Provider lookup, List<LootItemFunction> functions) {
    }

    public static void register() {
        LootTableEvents.ALL_LOADED.register((resources, registry) -> {
            LinkedHashMap<Identifier, JsonElement> loaded = new LinkedHashMap<>();
            // Sorting by id and filling a LinkedHashMap fix the order in which the functions later
            // apply. A file that cannot be read or parsed aborts the load with an exception naming
            // that file.
            resources.listResources("mcjtylib/loot_functions", id -> id.getPath().endsWith(".json"))
                    .entrySet().stream()
                    .sorted(Map.Entry.comparingByKey())
                    .forEach(entry -> {
                        try (BufferedReader reader = entry.getValue().openAsReader()) {
                            loaded.put(entry.getKey(), JsonParser.parseReader(reader));
                        } catch (Exception error) {
                            throw new IllegalStateException("Cannot load global loot function " + entry.getKey(), error);
                        }
                    });
            definitions = Collections.unmodifiableMap(loaded);
            parsed = null;
        });

        LootTableEvents.MODIFY_DROPS.register((holder, context, drops) -> {
            // Each volatile field is read once into a local, which keeps one handler run
            // consistent if a reload happens in the meantime.
            Map<Identifier, JsonElement> current = definitions;
            if (current.isEmpty()) {
                return;
            }
            HolderLookup.Provider lookup = context.getLevel().getServer().reloadableRegistries().lookup();
            Parsed cached = parsed;
            // The cache is reused only when both the map and the lookup are the same objects as
            // when it was built. A reload or a new registry lookup forces reparsing.
            if (cached == null || cached.definitions() != current || cached.lookup() != lookup) {
                RegistryOps<JsonElement> ops = lookup.createSerializationContext(JsonOps.INSTANCE);
                List<LootItemFunction> functions = new ArrayList<>();
                current.forEach((id, json) -> {
                    try {
                        functions.add(LootItemFunctions.DIRECT_CODEC.parse(ops, json).getOrThrow());
                    } catch (Exception error) {
                        throw new IllegalStateException("Invalid global loot function " + id, error);
                    }
                });
                cached = new Parsed(current, lookup, List.copyOf(functions));
                parsed = cached;
            }
            for (LootItemFunction function : cached.functions()) {
                // Each function sees the output of the previous one. Stacks emptied by any
                // function are removed at the end.
                for (int i = 0; i < drops.size(); i++) {
                    drops.set(i, function.apply(drops.get(i), context));
                }
            }
            drops.removeIf(ItemStack::isEmpty);
        });
    }
}
