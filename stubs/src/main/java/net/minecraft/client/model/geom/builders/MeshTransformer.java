// Plain stand-in for Minecraft's MeshTransformer (net.minecraft.client.model.geom.builders): only what CityWorld: Zoo and its tests call.
package net.minecraft.client.model.geom.builders;

import java.util.Set;

/** Turns a mesh into a transformed copy. */
@FunctionalInterface
public interface MeshTransformer {
    MeshDefinition apply(MeshDefinition mesh);

    /** Scales the whole mesh by factor, keeping it standing on the ground. */
    static MeshTransformer scaling(float factor) {
        return mesh -> mesh.scaled(factor, Set.of());
    }
}
