// Stand-in for the host (Minecraft): a player on the server; opening a menu also plays the client receiving it.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;

import java.util.OptionalInt;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    private final RegistryAccess registryAccess;
    private int containerCounter;

    public ServerPlayer(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    /**
     * Makes the server side of the menu. For an extended provider whose menu has an extended type,
     * the opening data goes through the type's codec into a packet, and the client side is made by
     * the type from what the packet decodes to (this stand-in has no client to keep it).
     */
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        containerMenu = menu;
        if (provider instanceof ExtendedMenuProvider<?> extended && menu.getType() instanceof ExtendedMenuType<?, ?> type) {
            RegistryFriendlyByteBuf packet = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess);
            sendAndReceive(type, extended.getScreenOpeningData(this), packet);
        }
        return OptionalInt.of(containerCounter);
    }

    private <D> void sendAndReceive(ExtendedMenuType<?, D> type, Object data, RegistryFriendlyByteBuf packet) {
        StreamCodec<? super RegistryFriendlyByteBuf, D> codec = type.getStreamCodec();
        codec.encode(packet, (D) data);
        type.create(containerCounter, getInventory(), codec.decode(packet));
    }
}
