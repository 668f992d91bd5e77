// Stand-in for the host (Minecraft): a value with a name for files and block states.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
