package com.norvanex.cityworldzoo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.norvanex.cityworldzoo.TestWorld;
import com.norvanex.cityworldzoo.ZooEntities;
import com.norvanex.cityworldzoo.client.renderer.MacaqueRenderState;
import com.norvanex.cityworldzoo.client.renderer.MacaqueRenderer;
import com.norvanex.cityworldzoo.entity.Elephant;
import com.norvanex.cityworldzoo.entity.Giraffe;
import com.norvanex.cityworldzoo.entity.RhesusMacaque;
import com.norvanex.cityworldzoo.entity.Zebra;
import com.norvanex.cityworldzoo.entity.ZooAnimal;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.EventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The client path as the host runs it: ZooClient's layers and renderers, then extract and submit. */
class ZooRenderingTest {
    private static EntityRenderersEvent.RegisterRenderers renderers;
    private static EntityRendererProvider.Context context;
    private static ServerLevel level;

    @BeforeAll
    static void registerClient() {
        TestWorld.server();
        level = TestWorld.newLevel();
        EventBus modBus = new EventBus();
        ZooClient.register(modBus);
        context = new EntityRendererProvider.Context(
                modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions()).getLayerDefinitions());
        renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
    }

    @Test
    void everySpeciesRendersAsAdultAndBaby() {
        ZooEntities.ALL.forEach(ZooRenderingTest::rendersAsAdultAndBaby);
    }

    private static <T extends ZooAnimal> void rendersAsAdultAndBaby(ZooEntities.Species<T> species) {
        T adult = create(species.entityType());
        T baby = create(species.entityType());
        baby.setBaby(true);
        EntityRenderer<T, ?> renderer = renderer(species.entityType());
        SubmitNodeCollector.ModelSubmit grown = render(renderer, adult);
        SubmitNodeCollector.ModelSubmit young = render(renderer, baby);
        String texture = "cityworld_zoo:textures/entity/" + species.id() + ".png";
        assertEquals(texture, grown.texture().toString(), species.id());
        assertEquals(texture, young.texture().toString(), species.id());
        assertNotSame(grown.model(), young.model(), species.id());
        // The baby layer is the adult mesh at half size.
        assertEquals(0.5, height(young.model()) / height(grown.model()), 1e-4, species.id());
    }

    @Test
    void entityStateShowsInTextureAndPose() {
        Zebra zebra = create(ZooEntities.ZEBRA.entityType());
        zebra.setBitten(true);
        assertEquals("cityworld_zoo:textures/entity/zebra_bite.png",
                render(renderer(ZooEntities.ZEBRA.entityType()), zebra).texture().toString());

        EntityRenderer<Elephant, ?> elephants = renderer(ZooEntities.ELEPHANT.entityType());
        Elephant bull = create(ZooEntities.ELEPHANT.entityType());
        bull.setTusked(true);
        assertTrue(render(elephants, bull).model().root().getChild("body").getChild("head").getChild("left_tusk").visible);
        Elephant calf = create(ZooEntities.ELEPHANT.entityType());
        calf.setBaby(true);
        calf.setTusked(true);
        assertFalse(render(elephants, calf).model().root().getChild("body").getChild("head").getChild("left_tusk").visible);

        // A leaf on either side of a giraffe facing +z turns its neck either way.
        EntityRenderer<Giraffe, ?> giraffes = renderer(ZooEntities.GIRAFFE.entityType());
        Giraffe giraffe = create(ZooEntities.GIRAFFE.entityType());
        giraffe.setPos(0.5, 0.0, 0.5);
        giraffe.setBrowsing(new BlockPos(3, 4, 1));
        float towardPlusX = render(giraffes, giraffe).model().root().getChild("neck").yRot;
        giraffe.setBrowsing(new BlockPos(-3, 4, 1));
        float towardMinusX = render(giraffes, giraffe).model().root().getChild("neck").yRot;
        assertTrue(towardPlusX < 0 && towardMinusX > 0, towardPlusX + " / " + towardMinusX);

        // Pushed against a wall the macaque climbs. Each pose is compared with the walking pose of
        // the same state, so only the flag differs.
        MacaqueRenderer macaques = (MacaqueRenderer) renderer(ZooEntities.RHESUS_MACAQUE.entityType());
        RhesusMacaque macaque = create(ZooEntities.RHESUS_MACAQUE.entityType());
        level.setBlockAndUpdate(new BlockPos(0, 0, 0), Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(1, 1, 0), Blocks.OAK_LOG.defaultBlockState());
        macaque.setPos(0.5, 1.0, 0.5);
        macaque.setDeltaMovement(new Vec3(0.5, 0.0, 0.0));
        macaque.tick();
        macaque.setSitting(true);
        MacaqueRenderState state = macaques.createRenderState();
        macaques.extractRenderState(macaque, state, 0.0f);
        assertTrue(state.climbing && state.sitting);
        state.sitting = false;
        List<Float> climbing = pose(macaques, state);
        state.climbing = false;
        List<Float> walking = pose(macaques, state);
        state.sitting = true;
        assertNotEquals(walking, climbing);
        assertNotEquals(walking, pose(macaques, state));
    }

    private static <T extends ZooAnimal> T create(EntityType<T> type) {
        return type.create(level, EntitySpawnReason.COMMAND);
    }

    private static <T extends ZooAnimal> EntityRenderer<T, ?> renderer(EntityType<T> type) {
        return renderers.getRenderer(type).create(context);
    }

    /** One frame: extract the entity's state, submit it, and return the single submission. */
    private static <T extends ZooAnimal, S> SubmitNodeCollector.ModelSubmit render(EntityRenderer<T, S> renderer, T entity) {
        S state = renderer.createRenderState();
        renderer.extractRenderState(entity, state, 0.0f);
        SubmitNodeCollector nodes = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), nodes, new CameraRenderState());
        assertEquals(1, nodes.submits().size());
        return nodes.submits().get(0);
    }

    /** Summed height of every box in the model. */
    private static double height(EntityModel<?> model) {
        return model.root().getAllParts().flatMap(p -> p.cubes.stream()).mapToDouble(c -> c.maxY() - c.minY()).sum();
    }

    /** Every part's offsets and rotations after the renderer posed its model for the state. */
    private static List<Float> pose(MacaqueRenderer renderer, MacaqueRenderState state) {
        SubmitNodeCollector nodes = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), nodes, new CameraRenderState());
        return nodes.submits().get(0).model().root().getAllParts().flatMap(p -> Stream.of(p.x, p.y, p.z, p.xRot, p.yRot, p.zRot)).toList();
    }
}
