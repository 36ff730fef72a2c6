// Plain stand-in for Minecraft's PartDefinition (net.minecraft.client.model.geom.builders): only what CityWorld: Zoo and its tests call.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

/** One part of a mesh before baking: boxes, pose and named children. */
public final class PartDefinition {
    private final List<ModelPart.Cube> cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<ModelPart.Cube> cubes, PartPose pose) {
        this.cubes = List.copyOf(cubes);
        this.pose = pose;
    }

    public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(cubes.cubes, pose);
        children.put(name, child);
        return child;
    }

    /**
     * A copy scaled by f about the point (0, pivotY, 0) of the parent's space; the boxes of parts
     * named in keepSize keep their size (their position still scales).
     */
    PartDefinition scaled(String name, float f, float pivotY, Set<String> keepSize) {
        PartDefinition copy = new PartDefinition(
                keepSize.contains(name) ? cubes : cubes.stream().map(c -> c.scaled(f)).toList(),
                new PartPose(pose.x() * f, pivotY + (pose.y() - pivotY) * f, pose.z() * f,
                        pose.xRot(), pose.yRot(), pose.zRot()));
        children.forEach((n, child) -> copy.children.put(n, child.scaled(n, f, 0, keepSize)));
        return copy;
    }

    ModelPart bake() {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((n, child) -> baked.put(n, child.bake()));
        return new ModelPart(cubes, baked, pose);
    }
}
