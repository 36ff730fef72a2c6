// Plain stand-in for Minecraft's MeshDefinition (net.minecraft.client.model.geom.builders): only what CityWorld: Zoo and its tests call.
package net.minecraft.client.model.geom.builders;

import java.util.List;
import java.util.Set;

import net.minecraft.client.model.geom.PartPose;

/** A model's geometry before baking: a tree of parts under one root. */
public final class MeshDefinition {
    /** Model y (pixels, pointing down) of the ground a standing model rests on. */
    private static final float GROUND_Y = 24.0f;

    private final PartDefinition root;

    public MeshDefinition() {
        this(new PartDefinition(List.of(), PartPose.ZERO));
    }

    private MeshDefinition(PartDefinition root) {
        this.root = root;
    }

    public PartDefinition getRoot() {
        return root;
    }

    /**
     * A copy scaled by f about the ground under the origin, so a standing model keeps its feet on
     * the ground; the boxes of parts named in keepSize keep their size.
     */
    public MeshDefinition scaled(float f, Set<String> keepSize) {
        return new MeshDefinition(root.scaled("root", f, GROUND_Y, keepSize));
    }
}
