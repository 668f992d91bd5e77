// Stand-in for the host (Minecraft): a reference to a registry entry.
package net.minecraft.core;

public interface Holder<T> {
    T value();
}
