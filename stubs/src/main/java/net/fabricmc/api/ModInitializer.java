// Stand-in for the host (Fabric loader): a mod's "main" entrypoint.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
