// Plain stand-in for Minecraft's Weighted (net.minecraft.util.random): only what CityWorld: Zoo and its tests call.
package net.minecraft.util.random;

/** A value and its weight in a {@link WeightedList}. */
public record Weighted<T>(T value, int weight) {}
