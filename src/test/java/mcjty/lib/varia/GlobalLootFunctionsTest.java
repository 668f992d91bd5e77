package mcjty.lib.varia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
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

    private static final LootContext CONTEXT = new LootContext(new ServerLevel(
            new MinecraftServer(new ReloadableServerRegistries.Holder(RegistryAccess.EMPTY))));

    @BeforeAll
    static void register() {
        GlobalLootFunctions.register();
    }

    private static void load(ResourceManager resources) {
        LootTableEvents.ALL_LOADED.invoker().onLootTablesLoaded(resources, null);
    }

    private static List<Integer> drop(ItemStack... stacks) {
        List<ItemStack> drops = new ArrayList<>(List.of(stacks));
        LootTableEvents.MODIFY_DROPS.invoker().modifyLootTableDrops(null, CONTEXT, drops);
        return drops.stream().map(ItemStack::getCount).toList();
    }

    @Test
    void functionsOnTheClassPathApplyToEveryDropInIdOrder() {
        // a_set sets 3, then b_add adds -1.
        load(new ClassPathResourceManager("data"));
        assertEquals(List.of(2, 2), drop(new ItemStack(Items.STONE, 7), new ItemStack(Items.DIAMOND)));
    }

    @Test
    void badFilesFailWithTheirIdAndAReloadReplacesTheDefinitions(@TempDir Path dir) throws IOException {
        Path folder = Files.createDirectories(dir.resolve("data/mcjtylib_test/mcjtylib/loot_functions"));
        ResourceManager resources = new ClassPathResourceManager("data", new URLClassLoader(new URL[]{dir.toUri().toURL()}, null));
        String id = "mcjtylib_test:mcjtylib/loot_functions/bad.json";
        Files.writeString(folder.resolve("bad.json"), "{");
        assertTrue(assertThrows(IllegalStateException.class, () -> load(resources)).getMessage().endsWith(id));

        Files.writeString(folder.resolve("bad.json"), "{\"function\": \"minecraft:no_such_function\"}");
        load(resources);
        assertTrue(assertThrows(IllegalStateException.class, () -> drop(new ItemStack(Items.STONE))).getMessage().endsWith(id));

        Files.delete(folder.resolve("bad.json"));
        Files.writeString(folder.resolve("empty.json"), "{\"function\": \"minecraft:set_count\", \"count\": 0}");
        Files.writeString(folder.resolve("notes.txt"), "{");
        load(resources);
        assertEquals(List.of(), drop(new ItemStack(Items.STONE, 7), new ItemStack(Items.DIAMOND)));
    }
}
