package mcjty.lib.fabric.client.model.obj;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.Transparency;

import java.util.List;
import java.util.Map;

import mcjty.lib.client.AbstractDynamicBakedModel;
import mcjty.lib.fabric.client.model.CustomModelLoadingPlugin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;

/**
 * Self-check of the per-material lighting produced by {@link ObjLoader} and
 * {@link ObjGeometry#materialInfo}: {@code Ka} driving {@code lightEmission()}, {@code emissive_ambient}
 * switching that off, and {@code shade_quads} driving the baked shade hint.
 */
@Environment(EnvType.CLIENT)
public final class ObjLightingCheck {
    /**
     * The mtllib line names probe.mtl relative to the .obj's directory, so MTL must stay beside
     * OBJ or every read fails with "not found".
     */
    private static final Identifier OBJ = Identifier.fromNamespaceAndPath("mcjtylib", "check/probe.obj");
    private static final Identifier MTL = Identifier.fromNamespaceAndPath("mcjtylib", "check/probe.mtl");

    /** Two quads, one per material: a horizontal "glow" quad and a vertical "plain" quad. */
    private static final List<String> OBJ_TEXT = List.of(
            "mtllib probe.mtl",
            "v 0 1 0", "v 0 1 1", "v 1 1 1", "v 1 1 0",
            "v 0 0 0.5", "v 1 0 0.5", "v 1 1 0.5", "v 0 1 0.5",
            "vt 0 0", "vt 1 0", "vt 1 1", "vt 0 1",
            "usemtl glow",
            "f 1/1 2/2 3/3 4/4",
            "usemtl plain",
            "f 5/1 6/2 7/3 8/4");

    /**
     * Two materials with opposite Ka values, so one file exercises both the lit and the unlit
     * expectation.
     */
    private static final List<String> MTL_TEXT = List.of(
            "newmtl glow",
            "Ka 1.000000 1.000000 1.000000",
            "Kd 0.640000 0.640000 0.640000",
            "map_Kd minecraft:block/stone",
            "newmtl plain",
            "Ka 0.000000 0.000000 0.000000",
            "Kd 0.8 0.8 0.8",
            "map_Kd minecraft:block/stone");

    /** The face normal passed to every lighting query. */
    private static final float[] SOUTH = {0f, 0f, 1f};

    private ObjLightingCheck() {
    }

    /**
     * @return how many expectations were checked; every failure is appended to {@code problems}.
     */
    public static int run(List<String> problems) {
        // Held in a one-element array so the helper methods can increment it.
        int[] count = {0};
        // The same OBJ/MTL text is read three times, each with only one flag changed from its
        // default.
        ObjGeometry defaults = read("{\"model\": \"" + OBJ + "\"}");
        ObjGeometry noEmissive = read("{\"model\": \"" + OBJ + "\", \"emissive_ambient\": false}");
        ObjGeometry noShade = read("{\"model\": \"" + OBJ + "\", \"shade_quads\": false}");
        // Every material-info query below uses this texture; only the lighting fields are checked.
        Material.Baked stone = new Material.Baked(
                AbstractDynamicBakedModel.getTexture(Identifier.withDefaultNamespace("block/stone")), false);

        // Defaults: Ka 1 gives full light emission and no shading, Ka 0 gives none and stays shaded.
        quad(count, problems, "default flags, Ka 1 face",
                defaults.materialInfo(stone, Transparency.NONE, "glow", SOUTH), 15, false);
        // Each quad call records two expectations (emission and shade), so run returns 9 in total.
        quad(count, problems, "default flags, Ka 0 face",
                defaults.materialInfo(stone, Transparency.NONE, "plain", SOUTH), 0, true);

        // emissive_ambient off: no material lights anything up.
        quad(count, problems, "emissive_ambient false, Ka 1 face",
                noEmissive.materialInfo(stone, Transparency.NONE, "glow", SOUTH), 0, true);

        // shade_quads off: even the unlit material is not shaded.
        quad(count, problems, "shade_quads false, Ka 0 face",
                noShade.materialInfo(stone, Transparency.NONE, "plain", SOUTH), 0, false);

        // The OBJ model's unbaked ambient occlusion must be off.
        expect(count, problems,
                Boolean.FALSE.equals(CustomModelLoadingPlugin.unbakedAmbientOcclusion(defaults)),
                "the OBJ model's unbaked ambientOcclusion() is "
                        + CustomModelLoadingPlugin.unbakedAmbientOcclusion(defaults)
                        + ", expected false (NeoForge's OBJ quads have no AO)");
        // Includes failed expectations, since expect counts before it tests.
        return count[0];
    }

    private static ObjGeometry read(String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        return ObjLoader.readFromText(object, Map.of(OBJ, OBJ_TEXT, MTL, MTL_TEXT));
    }

    private static void quad(int[] count, List<String> problems, String what, BakedQuad.MaterialInfo info,
                             int light, boolean shade) {
        expect(count, problems, info.lightEmission() == light,
                what + ": light emission " + info.lightEmission() + ", expected " + light
                        + " (Ka, emissive_ambient)");
        expect(count, problems, shaded(info) == shade,
                what + ": shaded=" + shaded(info) + ", expected " + shade);
    }

    /** A quad counts as unshaded when its shade direction is overridden to {@code UP}. */
    private static boolean shaded(BakedQuad.MaterialInfo info) {
        // Any value other than UP counts as shaded, including no override at all.
        return info.shadeDirectionOverride() != Direction.UP;
    }

    private static void expect(int[] count, List<String> problems, boolean ok, String message) {
        // Counted before the test so the total covers failures as well as passes.
        count[0]++;
        if (!ok) {
            problems.add("OBJ quad lighting (catalog B53): " + message);
        }
    }
}
