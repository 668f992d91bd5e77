// Stand-in for the host (Minecraft): a source of random numbers (nothing here draws from it).
package net.minecraft.util;

public final class RandomSource {

    private RandomSource() {
    }

    public static RandomSource create() {
        return new RandomSource();
    }
}
