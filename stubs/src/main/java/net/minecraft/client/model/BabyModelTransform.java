// Plain stand-in for Minecraft's BabyModelTransform (net.minecraft.client.model): only what CityWorld: Zoo and its tests call.
package net.minecraft.client.model;

import java.util.Set;

import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.MeshTransformer;

/** Shrinks a mesh to baby size (half), standing on the ground; exempt parts keep their boxes' size. */
public record BabyModelTransform(Set<String> exemptParts) implements MeshTransformer {
    private static final float BABY_SCALE = 0.5f;

    @Override
    public MeshDefinition apply(MeshDefinition mesh) {
        return mesh.scaled(BABY_SCALE, exemptParts);
    }
}
