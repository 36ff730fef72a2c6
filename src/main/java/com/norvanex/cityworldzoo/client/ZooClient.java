/*
 * Wires the zoo's client rendering into the mod event bus. register adds two listeners: one
 * supplies a layer definition for the adult and the baby model of each of eight species, and the
 * other registers one entity renderer per species. Each renderer factory bakes its two layers from
 * the context only when the renderer is built, so every layer it names must also be registered in
 * layers. Giraffe, macaque, elephant and zebra get their own renderer classes, while deer, brown
 * bear, lion and tiger go through plain and register to a shared ZooRenderer.
 */
package com.norvanex.cityworldzoo.client;

import com.norvanex.cityworldzoo.ZooEntities;
import com.norvanex.cityworldzoo.client.model.BrownBearModel;
import com.norvanex.cityworldzoo.client.model.DeerModel;
import com.norvanex.cityworldzoo.client.model.ElephantModel;
import com.norvanex.cityworldzoo.client.model.GiraffeModel;
import com.norvanex.cityworldzoo.client.model.LionModel;
import com.norvanex.cityworldzoo.client.model.MacaqueModel;
import com.norvanex.cityworldzoo.client.model.TigerModel;
import com.norvanex.cityworldzoo.client.model.ZebraModel;
import com.norvanex.cityworldzoo.client.renderer.ElephantRenderer;
import com.norvanex.cityworldzoo.client.renderer.GiraffeRenderer;
import com.norvanex.cityworldzoo.client.renderer.MacaqueRenderer;
import com.norvanex.cityworldzoo.client.renderer.ZebraRenderer;
import com.norvanex.cityworldzoo.client.renderer.ZooRenderer;
import com.norvanex.cityworldzoo.entity.ZooAnimal;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Client-side bootstrap. Listens on the mod bus for layer definitions and renderer
 * registration.
 */
public final class ZooClient {

    /**
     * Listeners only receive events posted after they are added, so this has to run before the bus
     * posts the renderer events.
     */
    public static void register(IEventBus modBus) {
        modBus.addListener(ZooClient::layers);
        modBus.addListener(ZooClient::renderers);
    }

    /**
     * A species added here needs its adult and baby locations in ZooModelLayers and both layer
     * factories on its model class; otherwise the bakeLayer calls in renderers find no layer for
     * that location.
     */
    private static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(ZooModelLayers.GIRAFFE, GiraffeModel::createBodyLayer);
        event.registerLayerDefinition(ZooModelLayers.GIRAFFE_BABY, GiraffeModel::createBabyLayer);
        event.registerLayerDefinition(ZooModelLayers.RHESUS_MACAQUE, MacaqueModel::createBodyLayer);
        event.registerLayerDefinition(ZooModelLayers.RHESUS_MACAQUE_BABY, MacaqueModel::createBabyLayer);
        event.registerLayerDefinition(ZooModelLayers.ZEBRA, ZebraModel::createBodyLayer);
        event.registerLayerDefinition(ZooModelLayers.ZEBRA_BABY, ZebraModel::createBabyLayer);
        event.registerLayerDefinition(ZooModelLayers.DEER, DeerModel::createBodyLayer);
        event.registerLayerDefinition(ZooModelLayers.DEER_BABY, DeerModel::createBabyLayer);
        event.registerLayerDefinition(ZooModelLayers.LION, LionModel::createBodyLayer);
        event.registerLayerDefinition(ZooModelLayers.LION_BABY, LionModel::createBabyLayer);
        event.registerLayerDefinition(ZooModelLayers.TIGER, TigerModel::createBodyLayer);
        event.registerLayerDefinition(ZooModelLayers.TIGER_BABY, TigerModel::createBabyLayer);
        event.registerLayerDefinition(ZooModelLayers.ELEPHANT, ElephantModel::createBodyLayer);
        event.registerLayerDefinition(ZooModelLayers.ELEPHANT_BABY, ElephantModel::createBabyLayer);
        event.registerLayerDefinition(ZooModelLayers.BROWN_BEAR, BrownBearModel::createBodyLayer);
        event.registerLayerDefinition(ZooModelLayers.BROWN_BEAR_BABY, BrownBearModel::createBabyLayer);
    }

    /**
     * The float after the two models is the shadow value handed to the renderer, from 0.35 for the
     * macaque to 1.2 for the elephant. Adult and baby are two separately baked instances of the
     * same model class, each built from its own layer.
     */
    private static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ZooEntities.GIRAFFE.entityType(),
                ctx -> new GiraffeRenderer(ctx,
                        new GiraffeModel(ctx.bakeLayer(ZooModelLayers.GIRAFFE)),
                        new GiraffeModel(ctx.bakeLayer(ZooModelLayers.GIRAFFE_BABY)),
                        1.1f, texture("giraffe")));
        event.registerEntityRenderer(ZooEntities.RHESUS_MACAQUE.entityType(),
                ctx -> new MacaqueRenderer(ctx,
                        new MacaqueModel(ctx.bakeLayer(ZooModelLayers.RHESUS_MACAQUE)),
                        new MacaqueModel(ctx.bakeLayer(ZooModelLayers.RHESUS_MACAQUE_BABY)),
                        0.35f, texture("rhesus_macaque")));
        plain(event, ZooEntities.DEER, DeerModel::new, ZooModelLayers.DEER, ZooModelLayers.DEER_BABY, 0.6f);
        event.registerEntityRenderer(ZooEntities.ELEPHANT.entityType(),
                ctx -> new ElephantRenderer(ctx,
                        new ElephantModel(ctx.bakeLayer(ZooModelLayers.ELEPHANT)),
                        new ElephantModel(ctx.bakeLayer(ZooModelLayers.ELEPHANT_BABY)),
                        1.2f, texture("elephant")));
        plain(event, ZooEntities.BROWN_BEAR, BrownBearModel::new, ZooModelLayers.BROWN_BEAR, ZooModelLayers.BROWN_BEAR_BABY, 0.9f);
        // The zebra alone receives a second texture, zebra_bite, in addition to its normal one.
        event.registerEntityRenderer(ZooEntities.ZEBRA.entityType(),
                ctx -> new ZebraRenderer(ctx,
                        new ZebraModel(ctx.bakeLayer(ZooModelLayers.ZEBRA)),
                        new ZebraModel(ctx.bakeLayer(ZooModelLayers.ZEBRA_BABY)),
                        0.75f, texture("zebra"), texture("zebra_bite")));
        plain(event, ZooEntities.LION, LionModel::new, ZooModelLayers.LION, ZooModelLayers.LION_BABY, 0.8f);
        plain(event, ZooEntities.TIGER, TigerModel::new, ZooModelLayers.TIGER, ZooModelLayers.TIGER_BABY, 0.8f);
    }

    /**
     * Builds the path through ZooEntities.id, so "zebra" becomes textures/entity/zebra.png under
     * that id's namespace.
     */
    private static Identifier texture(String name) {
        return ZooEntities.id("textures/entity/" + name + ".png");
    }

    /** Renderer using one model type and the species' texture for both adult and baby. */
    private static <T extends ZooAnimal, M extends EntityModel<? super LivingEntityRenderState>>
    void plain(EntityRenderersEvent.RegisterRenderers event, ZooEntities.Species<T> species,
            Function<ModelPart, M> model, ModelLayerLocation adult, ModelLayerLocation baby, float shadow) {
        // Passes one model factory and one texture for both ages, with a plain
        // LivingEntityRenderState as the state, so adult and baby differ only by the layer baked.
        // species.id() must therefore match the texture file name; for example, an id of deer
        // would read textures/entity/deer.png.
        register(event, species, model, model, adult, baby, shadow,
                texture(species.id()), texture(species.id()), LivingEntityRenderState::new);
    }

    /**
     * M only has to accept S or a supertype of it, so the adult and baby factories may return
     * different subtypes of one model while sharing the state type built by the supplier. The
     * lambda captures every argument and applies the factories to freshly baked layers each time
     * the renderer is created.
     */
    private static <T extends ZooAnimal, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
    void register(EntityRenderersEvent.RegisterRenderers event, ZooEntities.Species<T> species,
            Function<ModelPart, ? extends M> adultModel, Function<ModelPart, ? extends M> babyModel,
            ModelLayerLocation adult, ModelLayerLocation baby, float shadow,
            Identifier texture, Identifier babyTexture, Supplier<S> state) {
        event.registerEntityRenderer(species.entityType(),
                ctx -> new ZooRenderer<>(ctx,
                        adultModel.apply(ctx.bakeLayer(adult)),
                        babyModel.apply(ctx.bakeLayer(baby)),
                        shadow, texture, babyTexture, state));
    }

    private ZooClient() {}
}
