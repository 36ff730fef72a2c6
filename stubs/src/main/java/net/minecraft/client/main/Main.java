// Plain stand-in for Minecraft's client start (net.minecraft.client.main.Main): only what CityWorld: Zoo's client side needs to run.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * The client: loads the mods on the client dist, starts its own server, and bakes the entity
 * renderers the mods register. Then it runs console commands as the server start does, and after
 * each draws every entity of the level once through its renderer, printing a line for each. It
 * draws no pixels, and entities with no renderer registered are passed over.
 */
public final class Main {
    private final MinecraftServer server;
    private final EntityRendererProvider.Context context;
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();

    public static void main(String[] args) throws IOException {
        Main client = start(Path.of("."));
        net.minecraft.server.Main.console(client.server, () -> client.draw(client.server.overworld()).forEach(System.out::println));
    }

    public static Main start(Path gameDir) {
        FMLEnvironment.setDist(Dist.CLIENT);
        IEventBus modBus = new EventBus();
        return new Main(net.minecraft.server.Main.start(gameDir, modBus), modBus);
    }

    /** Posts the layer definition and renderer events on the mod bus, then bakes every renderer registered. */
    private Main(MinecraftServer server, IEventBus modBus) {
        this.server = server;
        this.context = new EntityRendererProvider.Context(
                modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions()).getLayerDefinitions());
        EntityRenderersEvent.RegisterRenderers registered = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        BuiltInRegistries.ENTITY_TYPE.stream().forEach(type -> bake(registered, type));
    }

    private <T extends Entity> void bake(EntityRenderersEvent.RegisterRenderers registered, EntityType<T> type) {
        EntityRendererProvider<T> provider = registered.getRenderer(type);
        if (provider != null) renderers.put(type, provider.create(context));
    }

    public MinecraftServer server() { return server; }

    /** The renderer baked for the type, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T, ?> getRenderer(EntityType<T> type) {
        return (EntityRenderer<T, ?>) renderers.get(type);
    }

    /**
     * One frame of the level: each entity's render state is extracted and submitted. A line for each
     * model submitted tells the entity type and age, the model's class and the layer it was baked
     * from, and the texture.
     */
    public List<String> draw(Level level) {
        List<String> lines = new ArrayList<>();
        for (Entity entity : level.getAllEntities()) {
            EntityRenderer<Entity, ?> renderer = getRenderer((EntityType<Entity>) entity.getType());
            if (renderer == null) continue;
            SubmitNodeCollector nodes = new SubmitNodeCollector();
            submit(renderer, entity, nodes);
            String age = entity instanceof LivingEntity living && living.isBaby() ? "baby" : "adult";
            for (SubmitNodeCollector.ModelSubmit s : nodes.submits()) {
                lines.add("Drew " + BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()) + " (" + age + "): "
                        + s.model().getClass().getSimpleName() + " from layer " + context.layerOf(s.model().root())
                        + ", texture " + s.texture());
            }
        }
        return lines;
    }

    private static <S> void submit(EntityRenderer<Entity, S> renderer, Entity entity, SubmitNodeCollector nodes) {
        S state = renderer.createRenderState();
        renderer.extractRenderState(entity, state, 0.0f);
        renderer.submit(state, new PoseStack(), nodes, new CameraRenderState());
    }
}
