// Minecraft stand-in.
package net.minecraft.util;

import java.util.Random;

@FunctionalInterface
public interface RandomSource {
    float nextFloat();

    static RandomSource create() {
        // Each call seeds a new java.util.Random rather than the game's own generator.
        return new Random()::nextFloat;
    }
}
