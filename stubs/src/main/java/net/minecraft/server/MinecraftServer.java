// Stand-in for the host (Minecraft): the server, with the registries that data packs reload.
package net.minecraft.server;

public class MinecraftServer {
    private final ReloadableServerRegistries.Holder reloadableRegistries;

    public MinecraftServer(ReloadableServerRegistries.Holder reloadableRegistries) {
        this.reloadableRegistries = reloadableRegistries;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }
}
