// Plain stand-in for Minecraft's CubeDeformation (net.minecraft.client.model.geom.builders): only what CityWorld: Zoo and its tests call.
package net.minecraft.client.model.geom.builders;

/** How far a box grows past its size on each side, per axis (pixels; negative shrinks). */
public record CubeDeformation(float growX, float growY, float growZ) {
    public static final CubeDeformation NONE = new CubeDeformation(0, 0, 0);
}
