package com.norvanex.cityworldzoo.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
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
import com.norvanex.cityworldzoo.entity.ZooAnimalTest;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** The client path as the host runs it: the renderers ZooMod registers on the client, then extract and submit. */
class ZooRenderingTest {
    /**
     * The level used by create() and by the macaque's wall, kept apart from each test's own level.
     */
    private static final ServerLevel level = TestWorld.newLevel();

    @Test
    void theClientStartDrawsEachAnimalWithItsModelAndTexture() {
        ServerLevel level = TestWorld.newLevel();
        ZooAnimalTest.spawn(level, ZooEntities.ZEBRA, 0, 0, 0);
        ZooAnimalTest.spawn(level, ZooEntities.RHESUS_MACAQUE, 2, 0, 0).setBaby(true);
        // Lines come in spawn order, and the baby macaque draws from its baby layer.
        assertEquals(List.of("Drew cityworld_zoo:zebra (adult): ZebraModel from layer cityworld_zoo:zebra#main,"
                        + " texture cityworld_zoo:textures/entity/zebra.png",
                "Drew cityworld_zoo:rhesus_macaque (baby): MacaqueModel from layer cityworld_zoo:rhesus_macaque#baby,"
                        + " texture cityworld_zoo:textures/entity/rhesus_macaque.png"),
                TestWorld.client().draw(level));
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
        // Adult and baby must use separate model instances, or posing one would move the other.
        assertNotSame(grown.model(), young.model(), species.id());
        // The baby layer is the adult mesh at half size.
        assertEquals(0.5, height(young.model()) / height(grown.model()), 1e-4, species.id());
    }

    @Test
    void entityStateShowsInTextureAndPose() {
        Zebra zebra = create(ZooEntities.ZEBRA.entityType());
        // Being bitten swaps the whole texture.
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
        // Tusks show only on adults, even when the calf is flagged tusked.
        assertFalse(render(elephants, calf).model().root().getChild("body").getChild("head").getChild("left_tusk").visible);

        // A leaf on either side of a giraffe facing +z turns its neck either way.
        EntityRenderer<Giraffe, ?> giraffes = renderer(ZooEntities.GIRAFFE.entityType());
        Giraffe giraffe = create(ZooEntities.GIRAFFE.entityType());
        giraffe.setPos(0.5, 0.0, 0.5);
        giraffe.setBrowsing(new BlockPos(3, 4, 1));
        float towardPlusX = render(giraffes, giraffe).model().root().getChild("neck").yRot;
        giraffe.setBrowsing(new BlockPos(-3, 4, 1));
        float towardMinusX = render(giraffes, giraffe).model().root().getChild("neck").yRot;
        // The neck turns with a negative yRot toward +x and a positive yRot toward -x.
        assertTrue(towardPlusX < 0 && towardMinusX > 0, towardPlusX + " / " + towardMinusX);

        // A new lion or tiger at rest sits: its rear tilts down and forward, and the hind legs go with the hips.
        hindLegsAtTheHips(firstFrame(ZooEntities.LION), 3.0);
        // The two cats differ only in how far below the body's pivot the hips sit: 3 for the lion,
        // 0 for the tiger.
        hindLegsAtTheHips(firstFrame(ZooEntities.TIGER), 0.0);

        // Pushed against a wall the macaque climbs.
        MacaqueRenderer macaques = (MacaqueRenderer) renderer(ZooEntities.RHESUS_MACAQUE.entityType());
        RhesusMacaque macaque = create(ZooEntities.RHESUS_MACAQUE.entityType());
        level.setBlockAndUpdate(new BlockPos(0, 0, 0), Blocks.STONE.defaultBlockState());
        // Stone underfoot and a log in the +x neighbour, so one tick of +x motion collides with
        // the wall.
        level.setBlockAndUpdate(new BlockPos(1, 1, 0), Blocks.OAK_LOG.defaultBlockState());
        macaque.setPos(0.5, 1.0, 0.5);
        macaque.setDeltaMovement(new Vec3(0.5, 0.0, 0.0));
        macaque.tick();
        // Set after the tick so the extracted state carries both flags at once.
        macaque.setSitting(true);
        MacaqueRenderState state = macaques.createRenderState();
        macaques.extractRenderState(macaque, state, 0.0f);
        assertTrue(state.climbing && state.sitting);
        // Sitting, it rests on the perch (model y 24), its tail too.
        state.climbing = false;
        // 24 is the perch height in model units, allowing 0.05 either way.
        assertEquals(24.0, lowest(posed(macaques, state)), 0.05);
        // Climbing, its arms reach hand over hand as time passes, though the walk cycle stands still.
        state.climbing = true;
        state.sitting = false;
        float reach = posed(macaques, state).getChild("body").getChild("left_arm").xRot;
        state.ageInTicks += 5.0f;
        // Five ticks must move the arm by more than 0.1 radians.
        assertNotEquals(reach, posed(macaques, state).getChild("body").getChild("left_arm").xRot, 0.1f);
    }

    @Test
    void texturesAreOpaqueAndTheBittenZebraLooksOther() throws IOException {
        List<String> pngs = new ArrayList<>(List.of("entity/zebra_bite"));
        ZooEntities.ALL.forEach(s -> pngs.addAll(List.of("entity/" + s.id(), "item/" + s.id() + "_spawn_egg")));
        for (String png : pngs) {
            BufferedImage image = texture(png);
            for (int x = 0; x < image.getWidth(); x++)
                for (int y = 0; y < image.getHeight(); y++) assertEquals(0xFF, image.getRGB(x, y) >>> 24, png);
        }
        // Only the top-left pixel is compared.
        assertNotEquals(texture("entity/zebra").getRGB(0, 0), texture("entity/zebra_bite").getRGB(0, 0));
    }

    private static BufferedImage texture(String name) throws IOException {
        // A missing resource gives getResource null, which makes ImageIO.read throw.
        return ImageIO.read(ZooRenderingTest.class.getResource("/assets/cityworld_zoo/textures/" + name + ".png"));
    }

    private static <T extends ZooAnimal> T create(EntityType<T> type) {
        return type.create(level, EntitySpawnReason.COMMAND);
    }

    private static <T extends ZooAnimal> EntityRenderer<T, ?> renderer(EntityType<T> type) {
        return TestWorld.client().getRenderer(type);
    }

    /** One frame: extract the entity's state, submit it, and return the single submission. */
    private static <T extends ZooAnimal, S> SubmitNodeCollector.ModelSubmit render(EntityRenderer<T, S> renderer, T entity) {
        S state = renderer.createRenderState();
        // Partial tick 0, the state exactly at the entity's current tick.
        renderer.extractRenderState(entity, state, 0.0f);
        SubmitNodeCollector nodes = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), nodes, new CameraRenderState());
        // Each animal must be a single model submission.
        assertEquals(1, nodes.submits().size());
        return nodes.submits().get(0);
    }

    /** The model of a new animal, posed for its first frame. */
    private static <T extends ZooAnimal> ModelPart firstFrame(ZooEntities.Species<T> species) {
        return render(renderer(species.entityType()), create(species.entityType())).model().root();
    }

    /** The body is tilted, and the left hind leg's pivot is where the body carries its rest pivot, {@code below} and 8 behind the body's. */
    private static void hindLegsAtTheHips(ModelPart root, double below) {
        ModelPart body = root.getChild("body"), hind = root.getChild("left_hind_leg");
        assertTrue(body.xRot < 0);
        // The expected hind pivot is the point (below, 8) in body space carried into the root,
        // with 1.5 model units of slack.
        assertArrayEquals(inParent(body, below, 8.0), new double[] {hind.y, hind.z}, 1.5);
    }

    /** Summed height of every box in the model. */
    private static double height(EntityModel<?> model) {
        // Summing box heights makes a half-size baby give exactly half the adult's figure.
        return model.root().getAllParts().flatMap(p -> p.cubes.stream()).mapToDouble(c -> c.maxY() - c.minY()).sum();
    }

    /** The model's root after the renderer posed it for the state. */
    private static ModelPart posed(MacaqueRenderer renderer, MacaqueRenderState state) {
        SubmitNodeCollector nodes = new SubmitNodeCollector();
        // No extraction here, so edits made to the state are drawn as they are.
        renderer.submit(state, new PoseStack(), nodes, new CameraRenderState());
        return nodes.submits().get(0).model().root();
    }

    /** The macaque's lowest point (model y points down): every box corner, turned and moved by its part and the body. */
    private static double lowest(ModelPart root) {
        ModelPart body = root.getChild("body");
        // Starting at 0 means a model lying wholly above y = 0 reports 0.
        double low = 0;
        for (ModelPart part : body.getAllParts().toList())
            for (ModelPart.Cube c : part.cubes)
                for (double y : new double[] {c.minY(), c.maxY()})
                    for (double z : new double[] {c.minZ(), c.maxZ()}) {
                        // The body's own boxes are already in body space, while a child's boxes go
                        // first into the body and then into the root.
                        double[] p = part == body ? new double[] {y, z} : inParent(part, y, z);
                        low = Math.max(low, inParent(body, p[0], p[1])[0]);
                    }
        return low;
    }

    /** A point's y and z in the part's parent; only x rotations, which alone tip boxes up or down here. */
    private static double[] inParent(ModelPart part, double y, double z) {
        // A rotation about x, then the pivot offset. With xRot = π/2, the point (y 1, z 0) lands
        // at (pivot y, pivot z + 1).
        double cos = Math.cos(part.xRot), sin = Math.sin(part.xRot);
        return new double[] {part.y + cos * y - sin * z, part.z + sin * y + cos * z};
    }
}
