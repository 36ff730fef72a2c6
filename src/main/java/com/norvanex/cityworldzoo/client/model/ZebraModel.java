package com.norvanex.cityworldzoo.client.model;

import com.norvanex.cityworldzoo.client.renderer.ZebraRenderState;
import com.norvanex.cityworldzoo.entity.Stride;

import java.util.Set;

import net.minecraft.client.model.BabyModelTransform;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Zebra: horse-shaped body with a leaning neck carrying the head and a standing mane, legs
 * with an upper and a lower segment, a swishing tail. Standing still it now and then lowers
 * its neck to graze. The bitten texture is the renderer's business; the model ignores it.
 */
public class ZebraModel extends EntityModel<ZebraRenderState> {
    /**
     * Baked forward lean of the neck, in radians. setupAnim adds to it, so the neck keeps the
     * lean while nodding and grazing.
     */
    private static final float NECK_LEAN = 0.55f;

    /**
     * The neck hangs from the root rather than the body, so nothing that moves the body would move
     * the neck or head.
     */
    private final ModelPart neck;
    private final ModelPart head;
    private final ModelPart tail;
    /**
     * The order LF, RH, RF, LH is load-bearing: setupAnim gives indices 0 and 1 one phase and 2
     * and 3 the opposite one, which makes the diagonal pairs move together.
     */
    private final ModelPart[] upper; // leg, lower: LF, RH, RF, LH
    private final ModelPart[] lower;

    public ZebraModel(ModelPart root) {
        super(root);
        // body stays local because it is needed only to reach the tail; setupAnim never poses it.
        ModelPart body = root.getChild("body");
        this.neck = root.getChild("neck");
        this.head = neck.getChild("head");
        this.tail = body.getChild("tail");
        String[] names = {"left_front", "right_hind", "right_front", "left_hind"};
        this.upper = new ModelPart[4];
        this.lower = new ModelPart[4];
        for (int i = 0; i < 4; i++) {
            this.upper[i] = root.getChild(names[i] + "_leg");
            // Each lower part is looked up under its own upper leg, so these names must match the
            // nesting built in mesh().
            this.lower[i] = upper[i].getChild(names[i] + "_lower");
        }
    }

    public static LayerDefinition createBodyLayer() {
        // All texOffs values below assume this 128x64 texture size.
        return LayerDefinition.create(mesh(), 128, 64);
    }

    public static LayerDefinition createBabyLayer() {
        // Set.of() means no part is exempt from the baby transform, so the head shrinks with the
        // rest of the foal.
        return LayerDefinition.create(mesh(), 128, 64)
                .apply(new BabyModelTransform(Set.of()));
    }

    private static MeshDefinition mesh() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // body: 9x9x19 barrel, pivot at y=6, its underside level with the hips at y=10
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-4.5f, -4.5f, -10.0f, 9.0f, 9.0f, 19.0f),
                PartPose.offset(0.0f, 6.0f, 1.0f));

        // neck: 4x10x5 with the mane standing along its crest, leaning forward from the withers
        PartDefinition neck = root.addOrReplaceChild("neck", CubeListBuilder.create()
                .texOffs(56, 0).addBox(-2.0f, -10.0f, -2.5f, 4.0f, 10.0f, 5.0f)
                .texOffs(74, 0).addBox(-1.0f, -11.0f, 2.0f, 2.0f, 11.0f, 2.0f, new CubeDeformation(-0.2f, 0.0f, 0.0f)), // mane
                PartPose.offsetAndRotation(0.0f, 5.0f, -8.0f, NECK_LEAN, 0.0f, 0.0f));
        // The head is a child of the neck, so it inherits the neck's lean and points its muzzle
        // forward and down. Its pivot sits at the top of the 10-tall neck box.
        neck.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(82, 0).addBox(-2.5f, -3.0f, -4.0f, 5.0f, 5.0f, 7.0f)
                .texOffs(106, 0).addBox(-2.0f, -2.0f, -9.0f, 4.0f, 4.0f, 5.0f) // muzzle
                .texOffs(56, 16).addBox(1.0f, -6.0f, 1.0f, 2.0f, 3.0f, 1.0f)   // ears
                .texOffs(62, 16).addBox(-3.0f, -6.0f, 1.0f, 2.0f, 3.0f, 1.0f),
                PartPose.offset(0.0f, -10.0f, 0.0f));

        // legs: upper (pivot at the hip) + lower segment with the hoof (pivot at the knee);
        // 7 + 7 reaches the ground at y=24
        // LF
        PartDefinition lf = root.addOrReplaceChild("left_front_leg", CubeListBuilder.create()
                .texOffs(0, 28).addBox(-1.5f, 0.0f, -1.5f, 3.0f, 7.0f, 3.0f),
                PartPose.offset(3.0f, 10.0f, -6.0f));
        // The 7.0 offset equals the upper box height, putting the knee at y=17. The shaft is
        // shrunk by 0.2 on x and z, while the full-width hoof in y 5 to 7 stands 0.2 proud of it.
        lf.addOrReplaceChild("left_front_lower", CubeListBuilder.create()
                .texOffs(0, 38).addBox(-1.5f, 0.0f, -1.5f, 3.0f, 7.0f, 3.0f, new CubeDeformation(-0.2f, 0.0f, -0.2f))
                .texOffs(0, 48).addBox(-1.5f, 5.0f, -1.5f, 3.0f, 2.0f, 3.0f), // hoof
                PartPose.offset(0.0f, 7.0f, 0.0f));
        // RF
        PartDefinition rf = root.addOrReplaceChild("right_front_leg", CubeListBuilder.create()
                .texOffs(12, 28).addBox(-1.5f, 0.0f, -1.5f, 3.0f, 7.0f, 3.0f),
                PartPose.offset(-3.0f, 10.0f, -6.0f));
        rf.addOrReplaceChild("right_front_lower", CubeListBuilder.create()
                .texOffs(12, 38).addBox(-1.5f, 0.0f, -1.5f, 3.0f, 7.0f, 3.0f, new CubeDeformation(-0.2f, 0.0f, -0.2f))
                .texOffs(12, 48).addBox(-1.5f, 5.0f, -1.5f, 3.0f, 2.0f, 3.0f),
                PartPose.offset(0.0f, 7.0f, 0.0f));
        // LH
        PartDefinition lh = root.addOrReplaceChild("left_hind_leg", CubeListBuilder.create()
                .texOffs(24, 28).addBox(-1.5f, 0.0f, -1.5f, 3.0f, 7.0f, 3.0f),
                PartPose.offset(3.0f, 10.0f, 8.0f));
        // Hind legs sit at z=8 and front legs at z=-6, both inside the body's z span of -9 to 10.
        lh.addOrReplaceChild("left_hind_lower", CubeListBuilder.create()
                .texOffs(24, 38).addBox(-1.5f, 0.0f, -1.5f, 3.0f, 7.0f, 3.0f, new CubeDeformation(-0.2f, 0.0f, -0.2f))
                .texOffs(24, 48).addBox(-1.5f, 5.0f, -1.5f, 3.0f, 2.0f, 3.0f),
                PartPose.offset(0.0f, 7.0f, 0.0f));
        // RH
        PartDefinition rh = root.addOrReplaceChild("right_hind_leg", CubeListBuilder.create()
                .texOffs(36, 28).addBox(-1.5f, 0.0f, -1.5f, 3.0f, 7.0f, 3.0f),
                PartPose.offset(-3.0f, 10.0f, 8.0f));
        rh.addOrReplaceChild("right_hind_lower", CubeListBuilder.create()
                .texOffs(36, 38).addBox(-1.5f, 0.0f, -1.5f, 3.0f, 7.0f, 3.0f, new CubeDeformation(-0.2f, 0.0f, -0.2f))
                .texOffs(36, 48).addBox(-1.5f, 5.0f, -1.5f, 3.0f, 2.0f, 3.0f),
                PartPose.offset(0.0f, 7.0f, 0.0f));

        // tail: hangs from the rump, tilted back
        body.addOrReplaceChild("tail", CubeListBuilder.create()
                .texOffs(68, 16).addBox(-1.0f, 0.0f, -1.0f, 2.0f, 12.0f, 2.0f),
                PartPose.offsetAndRotation(0.0f, -3.5f, 9.0f, 0.3f, 0.0f, 0.0f));
        return mesh;
    }

    @Override
    public void setupAnim(ZebraRenderState state) {
        // The += rotations below add onto the pose reset here; without this call they would build
        // up from frame to frame.
        super.setupAnim(state);
        // Render-state angles are in degrees and ModelPart rotations are in radians.
        float deg = (float) (Math.PI / 180.0);
        float walk = state.walkAnimationPos;
        float w = Gait.ramp(state.walkAnimationSpeed);
        float t = state.ageInTicks;

        // head turn is split between neck and head, as the head inherits the neck's turn
        neck.yRot = state.yRot * deg * 0.5f;
        // The head inherits the neck's turn, so the two halves add up. A 60° look gives 30° at the
        // neck and 30° more at the head.
        head.yRot = state.yRot * deg * 0.5f;
        // Pitch goes only to the head and replaces its baked 0. The neck's pitch stays NECK_LEAN
        // plus the nod and graze.
        head.xRot = state.xRot * deg;

        // the neck nods once per stride on top of its baked lean
        neck.xRot += Mth.cos(walk * 0.6662f * 2.0f) * 0.06f * w;

        // trot: diagonal leg pairs in phase; the lower legs bend only on the
        // positive half of the swing
        float stride = Stride.ZEBRA.swing() * w;
        for (int i = 0; i < 4; i++) {
            // LF and RH (i < 2) use the base phase, while RF and LH are shifted by pi, half a
            // cycle.
            float phase = walk * 0.6662f + (i < 2 ? 0 : (float) Math.PI);
            upper[i].xRot += Mth.cos(phase) * stride;
            // The lower leg bends 1.1 times the upper swing, and only on the forward half of the
            // cycle.
            lower[i].xRot += Math.max(0.0f, Mth.sin(phase)) * stride * 1.1f;
        }

        // ==== idle: now and then the neck sinks to graze while standing ====
        float graze = Idle.window(t, 0.008f, 1.3f, 0.4f, 0.15f) * (1.0f - w);
        // Up to 1.2 radians more lean, with the head tipped further to bring the muzzle down.
        neck.xRot += 1.2f * graze;
        // At full graze the neck leans 0.55 + 1.2 = 1.75 rad, and the head tips 0.5 rad further.
        head.xRot += 0.5f * graze;

        // tail: swishes at flies while standing, lifts a little at the trot
        tail.zRot = Mth.sin(t * 0.2f) * 0.3f * (1.0f - w);
        // Adds onto the baked 0.3 tilt, lifting the tail up to 0.3 rad more at full walk.
        tail.xRot += 0.3f * w;
    }
}
