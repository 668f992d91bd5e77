package mcjty.lib.fabric.client.model.obj;

import com.mojang.blaze3d.platform.Transparency;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mcjty.lib.fabric.client.model.geometry.IGeometryBakingContext;
import mcjty.lib.fabric.client.model.geometry.IUnbakedGeometry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.renderer.block.dispatch.ModelState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ModelDebugName;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.client.resources.model.sprite.TextureSlots;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/**
 * The geometry {@link ObjLoader} reads from an {@code .obj} file: four-corner faces, the texture each
 * material wears and each material's lighting. Baking turns every face into one quad.
 */
@Environment(EnvType.CLIENT)
public final class ObjGeometry implements IUnbakedGeometry<ObjGeometry> {

    /** The namespace of the ids that stand for a texture variable ({@code #name}) instead of a texture. */
    private static final String REFERENCE = "texture_reference";
    /** The texture of a face whose material names none. */
    private static final Identifier MISSING = Identifier.withDefaultNamespace("missingno");

    private final Identifier obj;
    private final List<Face> faces;
    private final Map<String, Identifier> materials;
    private final Map<String, Lighting> lighting;
    private final boolean shadeQuads;
    private final boolean flipV;
    @Nullable
    private final Identifier parent;

    public ObjGeometry(Identifier obj, List<Face> faces, Map<String, Identifier> materials,
            Map<String, Lighting> lighting, boolean shadeQuads, boolean flipV, @Nullable Identifier parent) {
        this.obj = obj;
        this.faces = faces;
        this.materials = materials;
        this.lighting = lighting;
        this.shadeQuads = shadeQuads;
        this.flipV = flipV;
        this.parent = parent;
    }

    /**
     * One face with four corners (a triangle repeats its last corner); a missing normal is null.
     */
    public record Face(float[][] pos, float[][] uv, float[][] norm, @Nullable String material) {
    }

    /**
     * The lighting of one material: lit when its ambient colour ({@code Ka}) is not black while
     * {@code emissive_ambient} is on; {@code color} is its diffuse colour ({@code Kd}) as ARGB.
     */
    public record Lighting(boolean lit, int color) {

        public static Lighting of(float[] ka, float[] kd, boolean emissiveAmbient) {
            boolean lit = emissiveAmbient && (ka[0] > 0f || ka[1] > 0f || ka[2] > 0f);
            return new Lighting(lit, channel(kd[3]) << 24 | channel(kd[0]) << 16 | channel(kd[1]) << 8 | channel(kd[2]));
        }

        private static int channel(float value) {
            return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
        }
    }

    /**
     * An id standing for the texture variable {@code #name}, resolved through the model's texture
     * slots when baking.
     */
    public static Identifier reference(String name) {
        return Identifier.fromNamespaceAndPath(REFERENCE, name);
    }

    /**
     * The lighting of a quad of {@code material}: a lit material emits full light and is not
     * shaded; with {@code shade_quads} off no quad is shaded. The face normal does not change it.
     */
    public BakedQuad.MaterialInfo materialInfo(Material.Baked baked, Transparency transparency, @Nullable String material,
            float[] normal) {
        Lighting light = material == null ? null : lighting.get(material);
        boolean lit = light != null && light.lit();
        return new BakedQuad.MaterialInfo(baked, transparency, lit ? 15 : 0, lit || !shadeQuads ? Direction.UP : null);
    }

    @Override
    public QuadCollection bake(IGeometryBakingContext context, TextureSlots textures, ModelBaker baker,
            ModelState modelState, ModelDebugName modelDebugName) {
        List<BakedQuad> quads = new ArrayList<>();
        for (Face face : faces) {
            Material.Baked baked = baker.material(material(face.material(), textures));
            TextureAtlasSprite sprite = baked.sprite();
            float[][] pos = new float[4][];
            float[][] uv = new float[4][];
            for (int i = 0; i < 4; i++) {
                pos[i] = modelState.transform(face.pos()[i]);
                // OBJ texcoords are 0..1 over the texture; flip_v turns them upside down.
                float v = flipV ? 1f - face.uv()[i][1] : face.uv()[i][1];
                uv[i] = new float[]{sprite.getU(face.uv()[i][0]), sprite.getV(v)};
            }
            Lighting light = face.material() == null ? null : lighting.get(face.material());
            quads.add(new BakedQuad(pos, uv, light == null ? 0xFFFFFFFF : light.color(),
                    materialInfo(baked, Transparency.NONE, face.material(), face.norm()[0])));
        }
        return new QuadCollection(quads);
    }

    /** The texture of a material; a {@code #name} reference is looked up in the model's texture slots. */
    private Material material(@Nullable String name, TextureSlots textures) {
        Identifier texture = name == null ? null : materials.get(name);
        if (texture != null && texture.getNamespace().equals(REFERENCE)) {
            Material slot = textures.getMaterial(texture.getPath());
            texture = slot == null ? null : slot.texture();
        }
        return new Material(texture == null ? MISSING : texture);
    }

    @Override
    public Boolean ambientOcclusion() {
        // OBJ quads carry no ambient occlusion.
        return Boolean.FALSE;
    }
}
