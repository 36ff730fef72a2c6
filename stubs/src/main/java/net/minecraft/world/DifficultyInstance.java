// Plain stand-in for Minecraft's DifficultyInstance (net.minecraft.world): only what CityWorld: Zoo and its tests call.
package net.minecraft.world;

/** The local difficulty a spawn is finalised with; only its type is used. */
public class DifficultyInstance {
}
