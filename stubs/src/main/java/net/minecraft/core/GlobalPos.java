// Plain stand-in for Minecraft's GlobalPos (net.minecraft.core): the stand-in has one dimension, so only the position.
package net.minecraft.core;

public record GlobalPos(BlockPos pos) {}
