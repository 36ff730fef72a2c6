// Plain stand-in for Minecraft's EntityRendererProvider (net.minecraft.client.renderer.entity): only what CityWorld: Zoo and its tests call.
package net.minecraft.client.renderer.entity;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

/** Builds the renderer of one entity type when the client creates its renderers. */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    /** What a renderer factory gets: bakes the model layers registered on this client, and recalls which. */
    final class Context {
        private final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers;
        private final Map<ModelPart, ModelLayerLocation> baked = new IdentityHashMap<>();

        public Context(Map<ModelLayerLocation, Supplier<LayerDefinition>> layers) {
            this.layers = Map.copyOf(layers);
        }

        public ModelPart bakeLayer(ModelLayerLocation layer) {
            Supplier<LayerDefinition> definition = layers.get(layer);
            if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
            ModelPart root = definition.get().bakeRoot();
            baked.put(root, layer);
            return root;
        }

        /** The layer a model root was baked from here, or null. */
        public ModelLayerLocation layerOf(ModelPart root) {
            return baked.get(root);
        }
    }
}
