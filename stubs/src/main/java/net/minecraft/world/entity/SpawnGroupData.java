// Plain stand-in for Minecraft's SpawnGroupData (net.minecraft.world.entity): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity;

/** Data shared by a group spawned together; only its type is used. */
public interface SpawnGroupData {
}
