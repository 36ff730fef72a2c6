// Plain stand-in for Minecraft's CubeListBuilder (net.minecraft.client.model.geom.builders): only what CityWorld: Zoo and its tests call.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

/** Collects the boxes of one part; the stand-in draws nothing, so texture offsets are not kept. */
public final class CubeListBuilder {
    final List<ModelPart.Cube> cubes = new ArrayList<>();

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int u, int v) {
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d) {
        return addBox(x, y, z, w, h, d, CubeDeformation.NONE);
    }

    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d, CubeDeformation def) {
        cubes.add(new ModelPart.Cube(x - def.growX(), y - def.growY(), z - def.growZ(),
                x + w + def.growX(), y + h + def.growY(), z + d + def.growZ()));
        return this;
    }
}
