package mcjty.lib.fabric.client.model.obj;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import mcjty.lib.fabric.client.event.ModelEvent;
import mcjty.lib.fabric.client.model.geometry.IGeometryLoader;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Geometry loader for models declaring the {@code neoforge:obj} loader.
 * {@link #read} parses the {@code .obj} file and the {@code .mtl} files it names — faces, UVs, normals,
 * which texture each material wears and its {@code Ka}/{@code Kd} colours — into an {@link ObjGeometry}.
 * <p>
 * The keys {@code ambient_toggle}, {@code diffuse_lighting} and {@code automatic_culling} are not
 * implemented; a model declaring one of them gets a warning and still bakes.
 */
@Environment(EnvType.CLIENT)
public final class ObjLoader implements IGeometryLoader<ObjGeometry> {
    private static final Logger LOGGER = LogManager.getLogger();

    public static final Identifier ID = Identifier.fromNamespaceAndPath("neoforge", "obj");

    private ObjLoader() {
    }

    public static void register() {
        // Registers a new instance under neoforge:obj.
        new ModelEvent.RegisterGeometryLoaders().register(ID, new ObjLoader());
    }

    @Override
    public ObjGeometry read(JsonObject jsonObject, JsonDeserializationContext context) throws JsonParseException {
        // Without the .obj id nothing can be parsed, so this fails the model instead of baking an
        // empty one.
        if (!jsonObject.has("model")) {
            throw new JsonParseException("An " + ID + " model must declare \"model\": the .obj file");
        }
        Identifier objId = Identifier.parse(jsonObject.get("model").getAsString());

        // flip_v defaults to false when absent; emissive_ambient and shade_quads default to true.
        boolean flipV = jsonObject.has("flip_v") && jsonObject.get("flip_v").getAsBoolean();
        boolean emissiveAmbient = !jsonObject.has("emissive_ambient")
                || jsonObject.get("emissive_ambient").getAsBoolean();
        boolean shadeQuads = !jsonObject.has("shade_quads") || jsonObject.get("shade_quads").getAsBoolean();

        // These keys have no implementation here; warn rather than silently dropping them.
        for (String unsupported : new String[]{"ambient_toggle", "diffuse_lighting", "automatic_culling"}) {
            if (jsonObject.has(unsupported)) {
                LOGGER.warn("Model declares \"{}\", which this OBJ loader does not implement. The model "
                        + "will still bake; that setting is being ignored.", unsupported);
            }
        }

        // Parse errors surface here as JsonParseException before any other key is used.
        ObjFile parsed = parse(objId);
        Identifier parent = jsonObject.has("parent")
                ? Identifier.parse(jsonObject.get("parent").getAsString()) : null;
        Map<String, ObjGeometry.Lighting> lighting = new HashMap<>();
        // kaKd is {Ka, Kd}. Only materials declared by newmtl get an entry; a usemtl name that no
        // .mtl declares has no lighting here.
        parsed.colours().forEach((name, kaKd) -> lighting.put(name,
                ObjGeometry.Lighting.of(kaKd[0], kaKd[1], emissiveAmbient)));
        return new ObjGeometry(objId, parsed.faces(), parsed.materials(), lighting, shadeQuads, flipV, parent);
    }

    /**
     * Where raw text files are read through; normally the resource manager, temporarily replaced by
     * {@link #readFromText}.
     */
    private static Function<Identifier, List<String>> source = ObjLoader::readLines;

    /**
     * {@link #read} with the {@code .obj}/{@code .mtl} lines supplied directly, so the parser can be
     * checked without a running client's resource manager.
     */
    static synchronized ObjGeometry readFromText(JsonObject jsonObject, Map<Identifier, List<String>> files) {
        // Synchronized so two concurrent calls cannot replace each other's source; the finally
        // restores the previous one even when parsing throws.
        Function<Identifier, List<String>> previous = source;
        source = id -> {
            List<String> lines = files.get(id);
            if (lines == null) {
                throw new JsonParseException("OBJ resource " + id + " not found");
            }
            return lines;
        };
        try {
            // The context is passed as null because read never uses it.
            return new ObjLoader().read(jsonObject, null);
        } finally {
            source = previous;
        }
    }

    private record ObjFile(List<ObjGeometry.Face> faces, Map<String, Identifier> materials,
                           Map<String, float[][]> colours) {
    }

    /**
     * Parses the {@code .obj} (and every {@code .mtl} it names) into four-corner faces: quads are kept
     * as they are, other polygons are split into triangles, and a triangle repeats its last corner.
     */
    private static ObjFile parse(Identifier objId) {
        List<float[]> positions = new ArrayList<>();
        List<float[]> uvs = new ArrayList<>();
        List<float[]> normals = new ArrayList<>();
        List<ObjGeometry.Face> faces = new ArrayList<>();
        Map<String, Identifier> materials = new HashMap<>();
        Map<String, float[][]> colours = new HashMap<>();

        String current = null;
        // Vertex, texcoord and normal indices resolve against what has been declared so far, so
        // order in the file matters for negative indices.
        for (String line : source.apply(objId)) {
            String[] parts = line.trim().split("\\s+");
            switch (parts[0]) {
                case "v" -> positions.add(floats(parts, 3));
                case "vt" -> uvs.add(floats(parts, 2));
                case "vn" -> normals.add(floats(parts, 3));
                // A bare usemtl clears the material for the faces that follow.
                case "usemtl" -> current = parts.length > 1 ? parts[1] : null;
                case "mtllib" -> {
                    // Files in the same directory as the .obj; one mtllib may name several.
                    for (int i = 1; i < parts.length; i++) {
                        // The .mtl is read twice through the same source, once for textures and
                        // once for colours. A material name repeated in a later library overwrites
                        // the earlier one.
                        materials.putAll(parseMtl(sibling(objId, parts[i])));
                        colours.putAll(parseMtlColours(sibling(objId, parts[i])));
                    }
                }
                case "f" -> addFace(parts, positions, uvs, normals, current, faces, objId);
                default -> {
                    // o, g, s and any other statement carry no geometry.
                }
            }
        }
        // An OBJ whose faces were all skipped (fewer than 3 corners) also ends up here.
        if (faces.isEmpty()) {
            throw new JsonParseException("OBJ " + objId
                    + " declares no faces - the block would render as nothing at all");
        }
        return new ObjFile(faces, materials, colours);
    }

    private static void addFace(String[] parts, List<float[]> positions, List<float[]> uvs, List<float[]> normals,
                                String material, List<ObjGeometry.Face> faces, Identifier objId) {
        // The first token is "f", so corners counts the references that follow it.
        int corners = parts.length - 1;
        if (corners < 3) {
            LOGGER.warn("OBJ {} has a face with {} vertices; skipped", objId, corners);
            return;
        }
        int[][] refs = new int[corners][];
        for (int i = 0; i < corners; i++) {
            refs[i] = reference(parts[i + 1]);
        }
        if (corners == 4) {
            faces.add(buildFace(refs, positions, uvs, normals, material, objId));
            return;
        }
        // Fan triangulation from the first corner.
        for (int i = 1; i + 1 < corners; i++) {
            int[][] tri = {refs[0], refs[i], refs[i + 1]};
            faces.add(buildFace(tri, positions, uvs, normals, material, objId));
        }
    }

    private static ObjGeometry.Face buildFace(int[][] corners, List<float[]> positions, List<float[]> uvs,
                                              List<float[]> normals, String material, Identifier objId) {
        float[][] pos = new float[4][];
        float[][] uv = new float[4][];
        float[][] norm = new float[4][];
        for (int i = 0; i < 4; i++) {
            // A triangle has three corners, so i = 3 reuses corner 2 and every face still has
            // four.
            int[] ref = corners[Math.min(i, corners.length - 1)];
            pos[i] = element(positions, ref[0], objId, "vertex");
            // A missing texcoord becomes (0, 0); a missing normal stays null.
            uv[i] = ref[1] == 0 ? new float[]{0f, 0f} : element(uvs, ref[1], objId, "texcoord");
            norm[i] = ref[2] == 0 ? null : element(normals, ref[2], objId, "normal");
        }
        return new ObjGeometry.Face(pos, uv, norm, material);
    }

    /** Resolves a 1-based OBJ index (with negative values counting back from the most recent). */
    private static float[] element(List<float[]> list, int index, Identifier objId, String what) {
        // For 8 declared entries, index 1 resolves to 0 and -1 to 7. Index 0 resolves to 8 and is
        // rejected.
        int resolved = index > 0 ? index - 1 : list.size() + index;
        if (resolved < 0 || resolved >= list.size()) {
            throw new JsonParseException("OBJ " + objId + " references " + what + " " + index
                    + ", which does not exist (" + list.size() + " declared)");
        }
        return list.get(resolved);
    }

    /**
     * Reads one {@code v[/vt[/vn]]} reference; an absent index comes back as {@code 0}.
     */
    private static int[] reference(String token) {
        // The -1 limit keeps empty fields, so "5//2" gives {5, 0, 2}. A non-numeric field throws
        // NumberFormatException.
        String[] bits = token.split("/", -1);
        int[] out = new int[3];
        for (int i = 0; i < 3; i++) {
            out[i] = i < bits.length && !bits[i].isEmpty() ? Integer.parseInt(bits[i]) : 0;
        }
        return out;
    }

    private static float[] floats(String[] parts, int count) {
        float[] out = new float[count];
        for (int i = 0; i < count; i++) {
            // Missing components become 0; extra ones, such as a w on a vertex, are ignored.
            out[i] = i + 1 < parts.length ? Float.parseFloat(parts[i + 1]) : 0f;
        }
        return out;
    }

    /**
     * Reads the {@code Ka}/{@code Kd} colours of every material, as {@code {Ka, Kd}} per material name.
     */
    private static Map<String, float[][]> parseMtlColours(Identifier mtlId) {
        Map<String, float[][]> out = new HashMap<>();
        String current = null;
        for (String line : source.apply(mtlId)) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length < 2) {
                continue;
            }
            // Keys are matched case-insensitively, so KA and Ka are the same.
            String key = parts[0].toLowerCase(Locale.ROOT);
            if (key.equals("newmtl")) {
                current = parts[1];
                // Until declared: no ambient colour, white diffuse colour.
                out.put(current, new float[][]{{0f, 0f, 0f, 0f}, {1f, 1f, 1f, 1f}});
                continue;
            }
            if (current != null && (key.equals("ka") || key.equals("kd"))) {
                // Up to four numbers are read over {0, 0, 0, 1}: "Ka 0.5" gives {0.5, 0, 0, 1}.
                // Alpha stays 1 unless a fourth value is given.
                float[] v = {0f, 0f, 0f, 1f};
                for (int i = 1; i < parts.length && i <= 4; i++) {
                    v[i - 1] = Float.parseFloat(parts[i]);
                }
                // A later Ka or Kd line for the same material replaces the earlier one.
                out.get(current)[key.equals("ka") ? 0 : 1] = v;
            }
        }
        return out;
    }

    /** {@code newmtl name} ... {@code map_Kd texture}; everything else a material may say is unused here. */
    private static Map<String, Identifier> parseMtl(Identifier mtlId) {
        Map<String, Identifier> out = new HashMap<>();
        String current = null;
        for (String line : source.apply(mtlId)) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length < 2) {
                continue;
            }
            if (parts[0].equalsIgnoreCase("newmtl")) {
                current = parts[1];
            } else if (parts[0].toLowerCase(Locale.ROOT).equals("map_kd") && current != null) {
                // The last token is the texture, so options in front of it are passed over:
                // "map_Kd -s 1 1 1 stone.png" yields stone.png.
                String value = parts[parts.length - 1];
                // A leading '#' names a texture reference instead of a texture path.
                out.put(current, value.startsWith("#")
                        ? ObjGeometry.reference(value.substring(1))
                        : texture(value, mtlId));
            }
        }
        return out;
    }

    /**
     * Turns a {@code map_Kd} value into a texture id: backslashes become slashes, a file extension is
     * dropped, and a value without a namespace takes the {@code .mtl}'s namespace.
     */
    private static Identifier texture(String value, Identifier mtlId) {
        String cleaned = value.replace('\\', '/');
        int dot = cleaned.lastIndexOf('.');
        // "block/stone.png" becomes "block/stone", but "tex.v2/stone" keeps its dot because it
        // lies before the last slash.
        if (dot > cleaned.lastIndexOf('/')) {
            // Strip a trailing image extension, but not one buried in a parent directory name.
            cleaned = cleaned.substring(0, dot);
        }
        // "minecraft:block/stone" is used as written, while "block/stone" in a mcjtylib .mtl
        // becomes mcjtylib:block/stone.
        if (cleaned.contains(":")) {
            return Identifier.parse(cleaned);
        }
        return Identifier.fromNamespaceAndPath(mtlId.getNamespace(), cleaned);
    }

    /** Resolves a name given relative to another resource, inside its directory. */
    private static Identifier sibling(Identifier objId, String fileName) {
        String path = objId.getPath();
        int slash = path.lastIndexOf('/');
        // "check/probe.obj" with "probe.mtl" gives "check/probe.mtl"; a path with no slash
        // resolves at the namespace root.
        String dir = slash < 0 ? "" : path.substring(0, slash + 1);
        return Identifier.fromNamespaceAndPath(objId.getNamespace(), dir + fileName);
    }

    private static List<String> readLines(Identifier id) {
        Minecraft minecraft = Minecraft.getInstance();
        // With no client instance or resource manager, the read fails as a parse error.
        ResourceManager manager = minecraft == null ? null : minecraft.getResourceManager();
        if (manager == null) {
            throw new JsonParseException("No resource manager while reading " + id);
        }
        Optional<Resource> resource = manager.getResource(id);
        if (resource.isEmpty()) {
            throw new JsonParseException("OBJ resource " + id + " not found");
        }
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = resource.get().openAsReader()) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Lines are trimmed here, and blank and '#' lines are dropped before parsing.
                if (!line.isEmpty() && !line.startsWith("#")) {
                    lines.add(line);
                }
            }
        } catch (Exception e) {
            // Any read failure is wrapped so callers only ever see JsonParseException.
            throw new JsonParseException("Could not read " + id, e);
        }
        return lines;
    }
}
