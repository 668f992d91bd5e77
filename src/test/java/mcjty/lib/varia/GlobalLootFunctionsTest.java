/*
 * Tests GlobalLootFunctions, which reads loot function definitions from mcjtylib/loot_functions
 * data folders when loot tables finish loading. It applies them in id order to every drop through
 * the MODIFY_DROPS event. load fires ALL_LOADED with the given resource manager. drop runs
 * MODIFY_DROPS on a stone of 7 and a diamond and returns the stack counts that remain. Each load
 * replaces the definitions from the previous one.
 */
package mcjty.lib.varia;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ReloadableServerRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ClassPathResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GlobalLootFunctionsTest {

    @BeforeAll
    static void register() {
        GlobalLootFunctions.register();
    }

    private static void load(ResourceManager resources) {
        LootTableEvents.ALL_LOADED.invoker().onLootTablesLoaded(resources, null);
    }

    /** The counts left after a stone of 7 and a diamond drop. */
    private static List<Integer> drop() {
        List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(Items.STONE, 7), new ItemStack(Items.DIAMOND)));
        // A bare server level over an empty registry access is enough for the loot context the
        // functions run in.
        LootContext context = new LootContext(new ServerLevel(new MinecraftServer(new ReloadableServerRegistries.Holder(RegistryAccess.EMPTY))));
        LootTableEvents.MODIFY_DROPS.invoker().modifyLootTableDrops(null, context, drops);
        return drops.stream().map(ItemStack::getCount).toList();
    }

    @Test
    void functionsOnTheClassPathApplyToEveryDropInIdOrder() {
        // a_set sets 3, then b_add adds -1.
        load(new ClassPathResourceManager("data"));
        assertEquals(List.of(2, 2), drop());
    }

    @Test
    void badFilesFailWithTheirIdAndAReloadReplacesTheDefinitions(@TempDir Path dir) throws Exception {
        Path folder = Files.createDirectories(dir.resolve("data/mcjtylib_test/mcjtylib/loot_functions"));
        // The class loader has no parent, so only the temporary folder is seen and the test class
        // path's a_set and b_add do not apply here.
        ResourceManager resources = new ClassPathResourceManager("data", new URLClassLoader(new URL[]{dir.toUri().toURL()}, null));
        String id = "mcjtylib_test:mcjtylib/loot_functions/bad.json";
        Files.writeString(folder.resolve("bad.json"), "{");
        // Malformed JSON fails while loading, and the message ends with the file's id.
        assertTrue(assertThrows(IllegalStateException.class, () -> load(resources)).getMessage().endsWith(id));

        Files.writeString(folder.resolve("bad.json"), "{\"function\": \"minecraft:no_such_function\"}");
        load(resources);
        // An unknown function name loads without error but fails when applied to the drops, again
        // naming the file.
        assertTrue(assertThrows(IllegalStateException.class, GlobalLootFunctionsTest::drop).getMessage().endsWith(id));

        Files.delete(folder.resolve("bad.json"));
        Files.writeString(folder.resolve("empty.json"), "{\"function\": \"minecraft:set_count\", \"count\": 0}");
        Files.writeString(folder.resolve("notes.txt"), "{");
        load(resources);
        // Count 0 empties both stacks, and they are removed from the list. notes.txt is not a
        // .json file and is not read, and the reload drops the definition from the deleted
        // bad.json.
        assertEquals(List.of(), drop());
    }
}
