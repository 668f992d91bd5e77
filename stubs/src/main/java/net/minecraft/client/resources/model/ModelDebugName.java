// Stand-in for the host (Minecraft): the name of a model in log messages.
package net.minecraft.client.resources.model;

@FunctionalInterface
public interface ModelDebugName {
    String debugName();
}
