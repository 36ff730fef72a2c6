// Plain stand-in for Minecraft's TagValueInput (net.minecraft.world.level.storage): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.level.storage;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

/** Reads saved data from a compound tag. */
public class TagValueInput implements ValueInput {
    private final CompoundTag tag;

    private TagValueInput(CompoundTag tag) { this.tag = tag; }

    public static ValueInput create(ProblemReporter reporter, RegistryAccess registries, CompoundTag tag) {
        return new TagValueInput(tag);
    }

    public boolean getBooleanOr(String key, boolean fallback) { return tag.getBooleanOr(key, fallback); }

    public int getIntOr(String key, int fallback) { return tag.getIntOr(key, fallback); }

    public float getFloatOr(String key, float fallback) { return tag.getFloatOr(key, fallback); }

    public double getDoubleOr(String key, double fallback) { return tag.getDoubleOr(key, fallback); }
}
