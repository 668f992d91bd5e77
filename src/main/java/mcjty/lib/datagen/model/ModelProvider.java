/*
 * Base data provider that keys model builders by identifier and writes each one as a resource-pack
 * model file. run clears the map, calls the subclass's registerModels to refill it through
 * getBuilder and the template helpers, then saves every builder's JSON. For the item folder it
 * also writes an item definition for each model. The map's insertion order fixes the order in
 * which the writes are started.
 */
package mcjty.lib.datagen.model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;

public abstract class ModelProvider implements DataProvider {

    public static final String BLOCK_FOLDER = "block";

    protected final PackOutput output;
    protected final String modid;
    protected final String folder;
    /**
     * Keyed by the full model identifier; getBuilder returns the stored builder for a repeated
     * key, so one model can be built up across calls.
     */
    protected final Map<Identifier, BlockModelBuilder> models = new LinkedHashMap<>();

    protected ModelProvider(PackOutput output, String modid, String folder) {
        this.output = output;
        this.modid = modid;
        this.folder = folder;
    }

    public Identifier modLoc(String path) {
        return Identifier.fromNamespaceAndPath(modid, path);
    }

    public Identifier mcLoc(String path) {
        return Identifier.withDefaultNamespace(path);
    }

    public BlockModelBuilder getBuilder(String path) {
        // A bare name is placed in this provider's folder, so "foo" with folder block becomes
        // modid:block/foo, while "item/foo" is used unchanged.
        var loc = modLoc(path.contains("/") ? path : folder + "/" + path);
        return models.computeIfAbsent(loc, BlockModelBuilder::new);
    }

    public ModelFile getExistingFile(Identifier rl) {
        // Only refers to a location, and nothing is generated for it. Example: minecraft:stone
        // becomes minecraft:block/stone, while minecraft:block/cube_all stays as is.
        return new ModelFile(rl.getPath().contains("/") ? rl : rl.withPrefix(folder + "/"));
    }

    public BlockModelBuilder cubeAll(String name, Identifier texture) {
        return getBuilder(name)
                .parent(getExistingFile(mcLoc("block/cube_all")))
                .texture("all", texture);
    }

    public BlockModelBuilder cube(String name, Identifier down, Identifier up, Identifier north, Identifier south, Identifier east, Identifier west) {
        return getBuilder(name)
                .parent(getExistingFile(mcLoc("block/cube")))
                .texture("down", down)
                .texture("up", up)
                .texture("north", north)
                .texture("south", south)
                .texture("east", east)
                .texture("west", west);
    }

    public BlockModelBuilder withExistingParent(String name, Identifier parent) {
        return getBuilder(name).parent(getExistingFile(parent));
    }

    public BlockModelBuilder cubeBottomTop(String name, Identifier side, Identifier bottom, Identifier top) {
        return withExistingParent(name, mcLoc("block/cube_bottom_top"))
                .texture("side", side)
                .texture("bottom", bottom)
                .texture("top", top);
    }

    public BlockModelBuilder slab(String name, Identifier side, Identifier bottom, Identifier top) {
        return withExistingParent(name, mcLoc("block/slab"))
                .texture("side", side)
                .texture("bottom", bottom)
                .texture("top", top);
    }

    public BlockModelBuilder slabTop(String name, Identifier side, Identifier bottom, Identifier top) {
        return withExistingParent(name, mcLoc("block/slab_top"))
                .texture("side", side)
                .texture("bottom", bottom)
                .texture("top", top);
    }

    protected abstract void registerModels();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // Clearing first makes each run rebuild from scratch, so models from an earlier run are
        // not written a second time.
        models.clear();
        registerModels();

        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models");
        List<CompletableFuture<?>> encoded = new ArrayList<>();
        models.forEach((id, model) -> {
            encoded.add(DataProvider.saveStable(cache, model.toJson(), paths.json(id)));
        });

        if (folder.equals("item")) {
            // Each model also gets a definition file at `items/<x>.json` (with any
            // leading `item/` stripped) that tells the renderer which model to use.
            PackOutput.PathProvider itemDefPaths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "items");
            models.forEach((id, model) -> {
                // Example: mymod:item/wrench writes items/wrench.json in mymod pointing at model
                // mymod:item/wrench; an id without a leading item/ keeps its whole path.
                var bareLoc = id.withPath(id.getPath().replaceFirst("^item/", ""));
                encoded.add(DataProvider.saveStable(
                        cache,
                        itemDefinitionFor(id),
                        itemDefPaths.json(bareLoc)
                ));
            });
        }

        // Completes once all model and item-definition writes have completed.
        return CompletableFuture.allOf(encoded.toArray(CompletableFuture<?>[]::new));
    }

    /**
     * Build the "items/<x>.json" definition that points the item renderer at
     * its corresponding model. Override to customize the definition.
     */
    protected JsonObject itemDefinitionFor(Identifier modelLoc) {
        return itemDefinition(modelLoc);
    }

    /**
     * Produces {"model": {"type": "minecraft:model", "model": <location>}} with the location in
     * namespace:path form.
     */
    public static JsonObject itemDefinition(Identifier modelLoc) {
        JsonObject def = new JsonObject();
        JsonObject modelEntry = new JsonObject();
        modelEntry.addProperty("type", "minecraft:model");
        modelEntry.addProperty("model", modelLoc.toString());
        def.add("model", modelEntry);
        return def;
    }

    @Override
    public String getName() {
        return modid + " " + folder + " models";
    }
}
