// Plain stand-in for Minecraft's LevelChunk (net.minecraft.world.level.chunk): the stand-in has no terrain, so a chunk only names its position.
package net.minecraft.world.level.chunk;

/** The 16x16 column at chunk coordinates (x, z). */
public record LevelChunk(int x, int z) {}
