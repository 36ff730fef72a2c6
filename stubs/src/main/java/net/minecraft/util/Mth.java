// Plain stand-in for Minecraft's Mth (net.minecraft.util): only what CityWorld: Zoo and its tests call.
package net.minecraft.util;

public final class Mth {
    public static final float PI = (float) Math.PI;

    /**
     * These are exact; Minecraft's sin and cos read a lookup table.
     */
    public static float sin(float a) { return (float) Math.sin(a); }

    public static float cos(float a) { return (float) Math.cos(a); }

    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

    public static int clamp(int v, int min, int max) { return v < min ? min : Math.min(v, max); }

    public static int floor(double v) { return (int) Math.floor(v); }

    private Mth() {}
}
