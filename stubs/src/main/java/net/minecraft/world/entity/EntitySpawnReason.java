// Plain stand-in for Minecraft's EntitySpawnReason (net.minecraft.world.entity): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity;

/** Why an entity is being created. */
public enum EntitySpawnReason {
    /**
     * Three of Minecraft's many spawn reasons.
     */
    NATURAL, COMMAND, BREEDING
}
