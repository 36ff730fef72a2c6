// Plain stand-in for Minecraft's ValueOutput (net.minecraft.world.level.storage): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.level.storage;

/** Where an entity writes its saved data. */
public interface ValueOutput {
    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putFloat(String key, float value);

    void putDouble(String key, double value);
}
