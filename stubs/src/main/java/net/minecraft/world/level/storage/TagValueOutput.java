// Plain stand-in for Minecraft's TagValueOutput (net.minecraft.world.level.storage): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.level.storage;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

/** Writes saved data into a compound tag. */
public class TagValueOutput implements ValueOutput {
    private final CompoundTag tag = new CompoundTag();

    public static TagValueOutput createWithContext(ProblemReporter reporter, RegistryAccess registries) {
        return new TagValueOutput();
    }

    public CompoundTag buildResult() { return tag; }

    public void putBoolean(String key, boolean value) { tag.putBoolean(key, value); }

    public void putInt(String key, int value) { tag.putInt(key, value); }

    public void putFloat(String key, float value) { tag.putFloat(key, value); }

    public void putDouble(String key, double value) { tag.putDouble(key, value); }
}
