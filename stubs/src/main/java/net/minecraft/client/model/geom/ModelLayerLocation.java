// Plain stand-in for Minecraft's ModelLayerLocation (net.minecraft.client.model.geom): only what CityWorld: Zoo and its tests call.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

/** Names one registered layer definition: a model id and a layer such as "main". */
public record ModelLayerLocation(Identifier model, String layer) {
    @Override
    public String toString() {
        return model + "#" + layer;
    }
}
