// Stand-in for the host (Minecraft): the type of a menu, by which the client makes its side of it.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}
