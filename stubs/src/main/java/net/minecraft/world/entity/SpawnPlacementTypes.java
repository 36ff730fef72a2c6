// Plain stand-in for Minecraft's SpawnPlacementTypes (net.minecraft.world.entity): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity;

/** The placement kinds. */
public final class SpawnPlacementTypes {
    /** On top of a solid block. */
    public static final SpawnPlacementType ON_GROUND = new SpawnPlacementType() {};

    private SpawnPlacementTypes() {}
}
