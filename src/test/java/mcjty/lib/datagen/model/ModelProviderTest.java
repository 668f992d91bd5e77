/*
 * Tests ModelProvider output, and holds the id, json and read helpers used by the other
 * data-generation tests. run() builds a provider for testmod in the given models folder, passes it
 * to the callback from registerModels, and runs it with no cache. The tests check standard parent
 * models, how texture paths and references are written, element JSON, the item definitions written
 * for the item folder only, and composite children merged under a name prefix.
 */
package mcjty.lib.datagen.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.core.Direction;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

public class ModelProviderTest {

    @Test
    void blockModelsAreWrittenWithParentTexturesAndElements(@TempDir Path dir) throws IOException {
        run(dir, "block", models -> {
            models.cubeAll("all", models.modLoc("block/stone"));
            models.cube("box", id("d"), id("u"), id("n"), id("s"), id("e"), id("w"));
            models.cubeBottomTop("pillar", id("side"), id("bottom"), id("top"));
            models.slab("slab", id("side"), id("bottom"), id("top"));
            models.slabTop("slab_top", id("side"), id("bottom"), id("top"));
            models.withExistingParent("child", models.modLoc("block/all"))
                    .texture("bare", "block/x").texture("ref", "#all").texture("other", "other:block/y");
            models.getBuilder("shape").element().from(0, 0, 0).to(16, 8, 16)
                    .rotation().origin(8, 8, 8).axis(Direction.Axis.Y).angle(45).end()
                    .face(Direction.UP).texture("#top").uvs(0, 0, 16, 16).cullface(Direction.UP)
                    .rotation(BlockModelBuilder.FaceRotation.CLOCKWISE_90);
        });
        Path folder = dir.resolve("assets/testmod/models/block");
        assertEquals(json("{'parent':'minecraft:block/cube_all','textures':{'all':'testmod:block/stone'}}"), read(folder.resolve("all.json")));
        assertEquals(json("{'parent':'minecraft:block/cube','textures':{'down':'testmod:d','up':'testmod:u',"
                + "'north':'testmod:n','south':'testmod:s','east':'testmod:e','west':'testmod:w'}}"), read(folder.resolve("box.json")));
        for (String[] model : new String[][]{{"pillar", "cube_bottom_top"}, {"slab", "slab"}, {"slab_top", "slab_top"}}) {
            assertEquals(json("{'parent':'minecraft:block/" + model[1] + "','textures':{'side':'testmod:side','bottom':'testmod:bottom','top':'testmod:top'}}"),
                    read(folder.resolve(model[0] + ".json")));
        }
        assertEquals(json("{'parent':'testmod:block/all','textures':{'bare':'testmod:block/x','ref':'#all','other':'other:block/y'}}"),
                read(folder.resolve("child.json")));
        assertEquals(json("{'elements':[{'from':[0,0,0],'to':[16,8,16],'rotation':{'origin':[8,8,8],'axis':'y','angle':45},"
                + "'faces':{'up':{'texture':'#top','uv':[0,0,16,16],'cullface':'up','rotation':90}}}]}"), read(folder.resolve("shape.json")));
        // Block models write no item definitions.
        assertFalse(Files.exists(dir.resolve("assets/testmod/items")));
    }

    @Test
    void itemModelsAlsoGetItemDefinitions(@TempDir Path dir) throws IOException {
        run(dir, "item", models -> models.withExistingParent("wrench", models.mcLoc("item/generated")).texture("layer0", "item/wrench"));
        assertEquals(json("{'parent':'minecraft:item/generated','textures':{'layer0':'testmod:item/wrench'}}"),
                read(dir.resolve("assets/testmod/models/item/wrench.json")));
        // The item definition points at the model of the same name.
        assertEquals(json("{'model':{'type':'minecraft:model','model':'testmod:item/wrench'}}"), read(dir.resolve("assets/testmod/items/wrench.json")));
    }

    @Test
    void compositeMergesChildrenWithTheirNameAsPrefix(@TempDir Path dir) throws IOException {
        run(dir, "block", models -> {
            // The child's textures are resolved over its builder parent's, the child winning.
            BlockModelBuilder base = new BlockModelBuilder(id("block/base")).texture("all", "block/pine").texture("side", "#all");
            BlockModelBuilder wood = new BlockModelBuilder(id("block/wood")).parent(base).texture("all", "block/oak")
                    .element().face(Direction.NORTH).texture("#side").end().face(Direction.SOUTH).texture("testmod:block/plank").end().end();
            // The composite adds the prefix wood_ to the child's texture keys and rewrites its
            // #references to match, while full texture ids and the outer particle are left
            // unchanged.
            models.getBuilder("combo").texture("particle", "block/oak").customLoader(CompositeModelBuilder::begin).child("wood", wood).end();
        });
        assertEquals(json("{'textures':{'particle':'testmod:block/oak','wood_all':'testmod:block/oak','wood_side':'#wood_all'},"
                        + "'elements':[{'faces':{'north':{'texture':'#wood_side'},'south':{'texture':'testmod:block/plank'}}}]}"),
                read(dir.resolve("assets/testmod/models/block/combo.json")));
    }

    /**
     * join waits until every file is written, so the tests can read them right away.
     */
    static void run(Path dir, String folder, Consumer<ModelProvider> register) {
        new ModelProvider(new PackOutput(dir), "testmod", folder) {
            @Override
            protected void registerModels() {
                register.accept(this);
            }
        }.run(CachedOutput.NO_CACHE).join();
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("testmod", path);
    }

    public static JsonElement json(String lenient) {
        // Gson's lenient parsing accepts single quotes, so the expected JSON can be written inside
        // Java strings without escapes.
        return JsonParser.parseString(lenient);
    }

    public static JsonElement read(Path file) throws IOException {
        // The whole file is parsed, so the tests compare JSON trees rather than text.
        return JsonParser.parseString(Files.readString(file));
    }
}
