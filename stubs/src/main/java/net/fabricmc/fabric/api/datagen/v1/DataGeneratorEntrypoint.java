// Stand-in for the host (Fabric API): the `fabric-datagen` entrypoint, which adds a mod's providers.
package net.fabricmc.fabric.api.datagen.v1;

public interface DataGeneratorEntrypoint {
    void onInitializeDataGenerator(FabricDataGenerator generator);
}
