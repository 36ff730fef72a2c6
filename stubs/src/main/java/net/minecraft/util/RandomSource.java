// Plain stand-in for Minecraft's RandomSource (net.minecraft.util): only what CityWorld: Zoo and its tests call.
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers; a seeded one repeats its sequence. */
public interface RandomSource {
    static RandomSource create() { return create(new Random().nextLong()); }

    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public int nextInt(int bound) { return r.nextInt(bound); }
            public boolean nextBoolean() { return r.nextBoolean(); }
        };
    }

    int nextInt(int bound);

    boolean nextBoolean();
}
