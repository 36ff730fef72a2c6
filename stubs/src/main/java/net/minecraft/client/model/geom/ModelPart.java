// Plain stand-in for Minecraft's ModelPart (net.minecraft.client.model.geom): only what CityWorld: Zoo and its tests call.
package net.minecraft.client.model.geom;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

/**
 * A baked part: its boxes, its named children, and a pose (offset in pixels, rotation in radians,
 * visibility) that animation changes and {@link #resetPose()} puts back to the baked one.
 */
public final class ModelPart {
    /** A box in the part's own space (pixels), its deformation already applied. */
    public record Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        public Cube scaled(float f) {
            return new Cube(minX * f, minY * f, minZ * f, maxX * f, maxY * f, maxZ * f);
        }
    }

    /**
     * No xScale, yScale or zScale here, unlike the game's ModelPart, so a pose carries no scale.
     */
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible;
    public final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private final PartPose initialPose;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children, PartPose initialPose) {
        this.cubes = List.copyOf(cubes);
        this.children = Collections.unmodifiableMap(new LinkedHashMap<>(children));
        this.initialPose = initialPose;
        resetPose();
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void resetPose() {
        x = initialPose.x();
        y = initialPose.y();
        z = initialPose.z();
        xRot = initialPose.xRot();
        yRot = initialPose.yRot();
        zRot = initialPose.zRot();
        visible = true;
    }

    /** This part and all its descendants. */
    public Stream<ModelPart> getAllParts() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::getAllParts));
    }
}
