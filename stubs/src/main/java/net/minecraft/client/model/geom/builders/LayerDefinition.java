// Plain stand-in for Minecraft's LayerDefinition (net.minecraft.client.model.geom.builders): only what CityWorld: Zoo and its tests call.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

/** A mesh with the size of its texture sheet, ready to bake. */
public final class LayerDefinition {
    private final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh) {
        this.mesh = mesh;
    }

    public static LayerDefinition create(MeshDefinition mesh, int texWidth, int texHeight) {
        // Drops the texture size the game keeps.
        return new LayerDefinition(mesh);
    }

    public LayerDefinition apply(MeshTransformer transformer) {
        return new LayerDefinition(transformer.apply(mesh));
    }

    /** Bakes a fresh tree of parts, each in its defined pose. */
    public ModelPart bakeRoot() {
        return mesh.getRoot().bake();
    }
}
