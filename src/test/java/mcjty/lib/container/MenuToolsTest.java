/*
 * Checks that MenuTools.open opens a menu for a player and sends extra bytes written by a
 * callback, and that the menu type's factory receives exactly those bytes. The player subclass
 * records the title of each provider passed to openMenu before handing it on. The menu type's
 * factory keeps the buffer it gets and returns null, so the test can read back what reached the
 * menu side.
 */
package mcjty.lib.container;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.concurrent.atomic.AtomicReference;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.junit.jupiter.api.Test;

class MenuToolsTest {

    @Test
    void openSendsTheExtraDataToTheMenuSide() {
        AtomicReference<RegistryFriendlyByteBuf> received = new AtomicReference<>();
        // The type decodes its extra data with MenuTools.CODEC, which is the format open must
        // write.
        ExtendedMenuType<AbstractContainerMenu, RegistryFriendlyByteBuf> type = new ExtendedMenuType<>((id, inventory, data) -> {
            received.set(data);
            // Only the received buffer matters here, so no menu is built on this side.
            return null;
        }, MenuTools.CODEC);
        List<String> titles = new ArrayList<>();
        ServerPlayer player = new ServerPlayer(RegistryAccess.EMPTY) {
            @Override
            public OptionalInt openMenu(MenuProvider provider) {
                // The title goes to the client with the menu.
                titles.add(provider.getDisplayName().getString());
                return super.openMenu(provider);
            }
        };
        MenuProvider provider = new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.literal("Crafter");
            }

            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inventory, Player p) {
                return new AbstractContainerMenu(type, id) {
                };
            }
        };
        // (byte) 200 is −56 as a Java byte, and there is a trailing zero; both must come back byte
        // for byte.
        byte[] payload = {1, 2, 3, (byte) 200, 0};
        MenuTools.open(player, provider, buf -> buf.writeByteArray(payload));

        assertEquals(List.of("Crafter"), titles);
        // The open must leave the player's current menu set to one of this type.
        assertSame(type, player.containerMenu.getType());
        RegistryFriendlyByteBuf data = received.get();
        assertArrayEquals(payload, data.readByteArray(payload.length));
        // Nothing may follow the payload.
        assertEquals(0, data.readableBytes());
    }
}
