/*
 * Tests ObjLoader, which reads Wavefront OBJ models and their MTL material libraries into an
 * ObjGeometry and bakes each face into quads. The first test registers the loader and the plug-in,
 * then loads a real model resource through ModelManager. The other tests pass OBJ and MTL lines
 * straight to readFromText, as a map from resource identifier to lines. MODEL names t:m/a.obj, and
 * a "mtllib a.mtl" line in it resolves in the same folder to t:m/a.mtl.
 */
package mcjty.lib.fabric.client.model.obj;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mcjty.lib.client.AbstractDynamicBakedModel;
import mcjty.lib.fabric.client.model.CustomModelLoadingPlugin;
import mcjty.lib.fabric.client.model.geometry.IGeometryBakingContext;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.client.resources.model.sprite.TextureSlots;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ObjLoaderTest {
    private static final Identifier OBJ = Identifier.fromNamespaceAndPath("t", "m/a.obj");
    /**
     * Sits beside OBJ, because material library names are looked up relative to the OBJ file's
     * folder.
     */
    private static final Identifier MTL = Identifier.fromNamespaceAndPath("t", "m/a.mtl");
    private static final JsonObject MODEL = json("{\"model\": \"t:m/a.obj\"}");

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static TextureAtlasSprite sprite(String id) {
        // Sprites are fetched the same way the baker fetches them, so assertSame can compare
        // instances.
        return AbstractDynamicBakedModel.getTexture(Identifier.parse(id));
    }

    /** assets/mcjtylib/models/block/obj_probe.json: a quad and a pentagon. */
    @Test
    void objModelLoadsAndBakesOneQuadPerFace() {
        ObjLoader.register();
        CustomModelLoadingPlugin.register();
        ModelManager models = ModelManager.load(Minecraft.getInstance().getResourceManager());
        List<BakedQuad> quads = models.getModel(Identifier.parse("mcjtylib:block/obj_probe")).quads();
        // The quad as it is, the pentagon fanned into three triangles.
        assertEquals(4, quads.size());
        BakedQuad.MaterialInfo body = quads.get(0).materialInfo();
        TextureAtlasSprite stone = sprite("minecraft:block/stone");
        assertSame(stone, body.material().sprite());
        // UVs are stored as coordinates inside the atlas sprite, so the expected values go through
        // getU and getV rather than staying raw 0 to 1 values.
        assertArrayEquals(new float[]{stone.getU(0), stone.getV(1)}, quads.get(0).uvs()[0]);
        assertEquals(0, body.lightEmission());
        assertNull(body.shadeDirectionOverride());

        // Corners 1, -2 (the fourth vertex), -1 (the fifth, without texcoord), the last one repeated.
        BakedQuad glow = quads.get(3);
        TextureAtlasSprite glowSprite = sprite("mcjtylib:block/glow");
        assertSame(glowSprite, glow.materialInfo().material().sprite());
        assertArrayEquals(new float[]{0f, 1f, 0f}, glow.positions()[1]);
        assertArrayEquals(new float[]{0.5f, 1.5f, 0f}, glow.positions()[3]);
        assertArrayEquals(new float[]{glowSprite.getU(0), glowSprite.getV(1)}, glow.uvs()[2]);
        // The glow material gives light emission 15, an UP shading override and an opaque red
        // tint, ARGB 0xFFFF0000.
        assertEquals(15, glow.materialInfo().lightEmission());
        assertEquals(Direction.UP, glow.materialInfo().shadeDirectionOverride());
        assertEquals(0xFFFF0000, glow.color());

        assertNull(Minecraft.getInstance().gui.overlay());
        // The OBJ loader's id is recorded as used once the probe model is loaded.
        assertTrue(CustomModelLoadingPlugin.usedLoaders().contains(ObjLoader.ID));
    }

    @Test
    void readsTheTextureOfEachMaterial() {
        List<String> obj = List.of("mtllib a.mtl", "v 0 0 0", "v 1 0 0", "v 1 1 0",
                "usemtl a", "f 1 2 3", "usemtl b", "f 1 2 3", "usemtl c", "f 1 2 3", "usemtl d", "f 1 2 3");
        // The four materials cover: map options such as -s skipped, backslashes turned into
        // slashes, .png dropped and the path taken from the model folder; uppercase keywords with
        // an explicit namespace kept; a #slot reference resolved through the texture slots; and a
        // material with no map at all.
        List<String> mtl = List.of("newmtl a", "map_Kd -s 1 1 1 tex\\sub.v2\\stone.png",
                "NEWMTL b", "MAP_KD other:block/x.png", "newmtl c", "map_Kd #slot", "newmtl d");
        ObjGeometry geometry = ObjLoader.readFromText(MODEL, Map.of(OBJ, obj, MTL, mtl));
        List<String> textures = new ArrayList<>();
        List<BakedQuad> quads = geometry.bake(IGeometryBakingContext.EMPTY,
                new TextureSlots(TextureSlots.parseTextureMap(json("{\"slot\": \"minecraft:block/dirt\"}"))),
                material -> {
                    textures.add(material.texture().toString());
                    return new Material.Baked(sprite(material.texture().toString()), false);
                }, p -> new float[]{p[0] + 2f, p[1], p[2]}, () -> "a").quads();
        // Material d has no map_Kd, so it falls back to minecraft:missingno; #slot resolves to
        // minecraft:block/dirt through the slots passed in.
        assertEquals(List.of("t:tex/sub.v2/stone", "other:block/x", "minecraft:block/dirt", "minecraft:missingno"),
                textures);
        // Positions go through the model state.
        assertArrayEquals(new float[]{3f, 1f, 0f}, quads.get(0).positions()[2]);
    }

    @Test
    void refusesWhatItCannotRead() {
        // No "model" key.
        assertThrows(JsonParseException.class, () -> ObjLoader.readFromText(json("{}"), Map.of()));
        // The model is named, but no lines exist for t:m/a.obj.
        assertThrows(JsonParseException.class, () -> ObjLoader.readFromText(MODEL, Map.of()));
        // A two-corner face is skipped, which leaves no faces.
        assertThrows(JsonParseException.class,
                () -> ObjLoader.readFromText(MODEL, Map.of(OBJ, List.of("v 0 0 0", "f 1 1"))));
        // The face refers to vertex 2, but only one vertex is defined.
        assertThrows(JsonParseException.class,
                () -> ObjLoader.readFromText(MODEL, Map.of(OBJ, List.of("v 0 0 0", "f 1 1 2"))));
    }
}
