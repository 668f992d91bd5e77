// Stand-in for the host (Fabric API): a block state model of a custom type, decoded from a block state JSON.
package net.fabricmc.fabric.api.client.model.loading.v1;

import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public interface CustomUnbakedBlockStateModel {
    /** The registered codecs, by type. */
    Map<Identifier, MapCodec<? extends CustomUnbakedBlockStateModel>> REGISTERED = new ConcurrentHashMap<>();

    BlockStateModel bake(ModelBaker baker);

    static void register(Identifier id, MapCodec<? extends CustomUnbakedBlockStateModel> codec) {
        REGISTERED.put(id, codec);
    }

    @Nullable
    static MapCodec<? extends CustomUnbakedBlockStateModel> get(Identifier id) {
        return REGISTERED.get(id);
    }
}
