package mcjty.example;

import mcjty.lib.setup.DeferredBlock;
import mcjty.lib.setup.DeferredItem;
import mcjty.lib.setup.DeferredRegister;

import net.fabricmc.api.ModInitializer;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An example mod on top of the library: one block and one item, registered through
 * {@link DeferredRegister}.
 */
public final class ExampleMod implements ModInitializer {

    public static final String MODID = "example";
    private static final Logger LOGGER = LogManager.getLogger();

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);

    /** Its model is an OBJ file, loaded through the library's OBJ loader. */
    public static final DeferredBlock<Block> OBJ_BLOCK = BLOCKS.registerBlock("obj_block", Block::new);
    public static final DeferredItem<Item> WRENCH = ITEMS.registerItem("wrench", Item::new);

    @Override
    public void onInitialize() {
        BLOCKS.register();
        ITEMS.register();
        LOGGER.info("Example registered {} and {}", OBJ_BLOCK.getId(), WRENCH.getId());
    }
}
