// Plain stand-in for Minecraft's CompoundTag (net.minecraft.nbt): only what CityWorld: Zoo and its tests call.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map from keys to plain values (booleans and numbers). */
public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putBoolean(String key, boolean v) { values.put(key, v); }

    public void putInt(String key, int v) { values.put(key, v); }

    public void putFloat(String key, float v) { values.put(key, v); }

    public void putDouble(String key, double v) { values.put(key, v); }

    /**
     * Booleans are not numbers here; Minecraft stores them as bytes.
     */
    public boolean getBooleanOr(String key, boolean fallback) { return values.get(key) instanceof Boolean b ? b : fallback; }

    public int getIntOr(String key, int fallback) { return values.get(key) instanceof Number n ? n.intValue() : fallback; }

    public float getFloatOr(String key, float fallback) { return values.get(key) instanceof Number n ? n.floatValue() : fallback; }

    public double getDoubleOr(String key, double fallback) { return values.get(key) instanceof Number n ? n.doubleValue() : fallback; }

    @Override
    public String toString() { return values.toString(); }
}
