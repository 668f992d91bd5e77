// Stand-in for the host (Fabric API): a menu provider that also sends opening data to the client.
package net.fabricmc.fabric.api.menu.v1;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public interface ExtendedMenuProvider<D> extends MenuProvider {
    /** Asked once per opening; sent through the menu type's codec. */
    D getScreenOpeningData(ServerPlayer player);
}
