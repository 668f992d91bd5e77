/*
 * Starts the game through the launcher and checks what the entrypoints left behind. The first test
 * checks the example block's registration, the effect of the library's loot functions on a stone
 * stack, the OBJ loader hook and the tooltip callback. The second test points data generation at a
 * temporary folder and reads the generated JSON back.
 */
package mcjty.example;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import mcjty.lib.fabric.client.model.CustomModelLoadingPlugin;
import mcjty.lib.fabric.client.model.obj.ObjLoader;
import mcjty.lib.tooltips.ClientTooltipLine;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ReloadableServerRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ClassPathResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.launch.Launcher;

class StartTest {

    @Test
    void theClientStartRunsTheEntrypoints() throws Exception {
        Launcher.main(new String[0]);
        // The example's main entrypoint registered its block.
        assertSame(ExampleMod.OBJ_BLOCK.get(), BuiltInRegistries.BLOCK.getValue(Identifier.parse("example:obj_block")));
        // The library's main entrypoint: the global loot functions apply after a loot reload.
        LootTableEvents.ALL_LOADED.invoker().onLootTablesLoaded(new ClassPathResourceManager("data"), null);
        // The stack is wrapped in an ArrayList because List.of alone is immutable, and the drop
        // listeners get the list itself.
        List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(Items.STONE, 7)));
        // A minimal context: a level on a server whose registries are empty.
        LootContext context = new LootContext(new ServerLevel(new MinecraftServer(new ReloadableServerRegistries.Holder(RegistryAccess.EMPTY))));
        LootTableEvents.MODIFY_DROPS.invoker().modifyLootTableDrops(null, context, drops);
        // The stack goes in with 7 and must come out with 3, which shows that the functions loaded
        // by the reload above ran on it.
        assertEquals(3, drops.get(0).getCount());
        // The library's client entrypoint: the OBJ loader matched the example's model, and a tooltip
        // line is drawn as itself.
        assertTrue(CustomModelLoadingPlugin.hasVerified());
        // ObjLoader.ID among the used loaders shows that the plug-in hooked the OBJ loader.
        assertTrue(CustomModelLoadingPlugin.usedLoaders().contains(ObjLoader.ID));
        ClientTooltipLine line = new ClientTooltipLine(List.of(Component.literal("x")));
        // The callback registered by the client entrypoint must hand back the very same line
        // object, not a copy or wrapper.
        assertSame(line, ClientTooltipComponent.create(line));
    }

    @Test
    void theDataStartWritesTheExampleFiles(@TempDir Path out) throws Exception {
        // The output folder is passed as a system property. It is cleared in finally so that later
        // launches in the same JVM do not write into this folder.
        System.setProperty("fabric-api.datagen.output-dir", out.toString());
        try {
            Launcher.main(new String[0]);
        } finally {
            System.clearProperty("fabric-api.datagen.output-dir");
        }
        // The generated files are read from assets/example inside the temporary folder.
        Path assets = out.resolve("assets/example");
        assertTrue(Files.readString(assets.resolve("blockstates/obj_block.json")).contains("example:block/obj_block"));
        assertTrue(Files.exists(assets.resolve("models/item/wrench.json")));
        assertTrue(Files.readString(assets.resolve("items/wrench.json")).contains("example:item/wrench"));
        String lang = Files.readString(assets.resolve("lang/en_us.json"));
        // The whole language file is the failure message, so a mismatch shows what was actually
        // written.
        assertTrue(lang.contains("\"block.example.obj_block\": \"OBJ Block\"") && lang.contains("\"item.example.wrench\": \"Wrench\""), lang);
    }
}
