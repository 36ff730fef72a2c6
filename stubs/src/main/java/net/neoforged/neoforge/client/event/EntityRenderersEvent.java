// Plain stand-in for NeoForge's EntityRenderersEvent (net.neoforged.neoforge.client.event): only what CityWorld: Zoo and its tests call.
package net.neoforged.neoforge.client.event;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** Mod-bus events through which a client mod adds model layers and entity renderers. */
public abstract class EntityRenderersEvent {
    /** Keeps the layer definitions registered, for {@link EntityRendererProvider.Context} to bake. */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new LinkedHashMap<>();

        public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
            layers.put(layer, definition);
        }

        public Map<ModelLayerLocation, Supplier<LayerDefinition>> getLayerDefinitions() {
            return Collections.unmodifiableMap(layers);
        }
    }

    /** Keeps the renderer provider registered for each entity type. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRendererProvider<?>> renderers = new HashMap<>();

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            renderers.put(type, provider);
        }

        /** The provider registered for type (it renders a supertype of T, so T too), or null. */
        @SuppressWarnings("unchecked")
        public <T extends Entity> EntityRendererProvider<T> getRenderer(EntityType<T> type) {
            return (EntityRendererProvider<T>) renderers.get(type);
        }
    }
}
