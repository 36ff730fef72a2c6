// Plain stand-in for Minecraft's ValueInput (net.minecraft.world.level.storage): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.level.storage;

/** Where an entity reads its saved data from; a missing key gives the fallback. */
public interface ValueInput {
    boolean getBooleanOr(String key, boolean fallback);

    int getIntOr(String key, int fallback);

    float getFloatOr(String key, float fallback);

    double getDoubleOr(String key, double fallback);
}
