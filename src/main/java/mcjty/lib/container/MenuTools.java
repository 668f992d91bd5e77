package mcjty.lib.container;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Menu opening with extra data: the opening data is a buffer that is
 * written on the server and passed on as a byte array.
 */
public final class MenuTools {
    public static final StreamCodec<RegistryFriendlyByteBuf, RegistryFriendlyByteBuf> CODEC = StreamCodec.of(
            (buf, data) -> {
                // getBytes leaves the reader index untouched, so data stays fully readable after
                // encoding.
                byte[] bytes = new byte[data.readableBytes()];
                data.getBytes(data.readerIndex(), bytes);
                buf.writeByteArray(bytes);
            },
            buf -> new RegistryFriendlyByteBuf(
                    Unpooled.wrappedBuffer(buf.readByteArray(1 << 20)),
                    buf.registryAccess()));

    /**
     * Opens a menu whose screen needs extra server-side data: {@code extra}
     * writes it into the opening buffer server side.
     */
    public static void open(Player player, MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extra) {
        // The extra data is written once per opening, into a fresh buffer for that player.
        player.openMenu(new ExtendedMenuProvider<RegistryFriendlyByteBuf>() {
            @Override
            public RegistryFriendlyByteBuf getScreenOpeningData(ServerPlayer serverPlayer) {
                RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(
                        Unpooled.buffer(), serverPlayer.registryAccess());
                // Anything extra writes here must be read back in the same order by the menu on
                // the other side.
                extra.accept(buf);
                return buf;
            }

            @Override
            public Component getDisplayName() {
                return provider.getDisplayName();
            }

            // Title and menu creation are passed straight to the wrapped provider.
            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inventory, Player p) {
                return provider.createMenu(id, inventory, p);
            }
        });
    }
}
