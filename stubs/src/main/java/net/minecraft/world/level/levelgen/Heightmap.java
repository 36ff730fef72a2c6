// Plain stand-in for Minecraft's Heightmap (net.minecraft.world.level.levelgen): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.level.levelgen;

/** Only its kinds are used: a spawn placement names the surface it spawns on. */
public final class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }

    private Heightmap() {}
}
