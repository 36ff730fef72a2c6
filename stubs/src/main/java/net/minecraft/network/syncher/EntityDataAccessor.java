// Plain stand-in for Minecraft's EntityDataAccessor (net.minecraft.network.syncher): only what CityWorld: Zoo and its tests call.
package net.minecraft.network.syncher;

/** The key of one synched entry: its id within the entity's class hierarchy and its value kind. */
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
