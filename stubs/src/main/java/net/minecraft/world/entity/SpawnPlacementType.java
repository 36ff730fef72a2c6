// Plain stand-in for Minecraft's SpawnPlacementType (net.minecraft.world.entity): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity;

/** Where in the world a type may be placed when spawning; only compared by identity in the stand-in. */
public interface SpawnPlacementType {
}
