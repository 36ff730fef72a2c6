// Plain stand-in for Minecraft's EntityDataSerializer (net.minecraft.network.syncher): only what CityWorld: Zoo and its tests call.
package net.minecraft.network.syncher;

/** The kind of value a synched entry holds. */
public interface EntityDataSerializer<T> {
}
