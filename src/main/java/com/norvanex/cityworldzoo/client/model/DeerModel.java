/*
 * Builds and animates the deer model. mesh assembles a part tree textured at 64x64, both layer
 * factories shrink it to 0.8, and the baby factory also applies BabyModelTransform. The
 * constructor then fetches named parts from that tree. Each frame, setupAnim splits head yaw
 * between neck and head, swings the two-segment legs in a trot scaled by the walk ramp, and adds a
 * grazing dip that walking and an alert window hold back.
 */
package com.norvanex.cityworldzoo.client.model;

import com.norvanex.cityworldzoo.entity.Stride;

import java.util.Set;

import net.minecraft.client.model.BabyModelTransform;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.MeshTransformer;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.util.Mth;

/**
 * Deer: long neck with a small antlered head at 0.8 scale, legs with an upper and a
 * lower segment, a stubby tail. Standing still it occasionally lowers its head to
 * graze.
 */
public class DeerModel extends EntityModel<LivingEntityRenderState> {
    private static final float SCALE = 0.8f;

    private final ModelPart neck;
    private final ModelPart head;
    private final ModelPart tail;
    private final ModelPart[] upper; // leg, lower: LF, RH, RF, LH
    private final ModelPart[] lower;

    public DeerModel(ModelPart root) {
        super(root);
        this.neck = root.getChild("neck");
        this.head = neck.getChild("head");
        this.tail = root.getChild("tail");
        // This order puts one diagonal pair, left front and right hind, at indexes 0 and 1, which
        // setupAnim uses to phase the trot. Each name forms both a _leg and a _lower part name,
        // and these must match the names in mesh or the child lookup fails.
        String[] names = {"left_front", "right_hind", "right_front", "left_hind"};
        this.upper = new ModelPart[4];
        this.lower = new ModelPart[4];
        for (int i = 0; i < 4; i++) {
            this.upper[i] = root.getChild(names[i] + "_leg");
            this.lower[i] = upper[i].getChild(names[i] + "_lower");
        }
    }

    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.create(mesh(), 64, 64).apply(MeshTransformer.scaling(SCALE));
    }

    public static LayerDefinition createBabyLayer() {
        // Applies the same 0.8 scaling first and then BabyModelTransform with an empty set, so
        // both ages share one mesh and one texture layout.
        return LayerDefinition.create(mesh(), 64, 64).apply(MeshTransformer.scaling(SCALE))
                .apply(new BabyModelTransform(Set.of()));
    }

    private static MeshDefinition mesh() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // body: 6x7x16 box, pivot at y=8
        root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-3.0f, -3.0f, -8.0f, 6.0f, 7.0f, 16.0f),
                PartPose.offset(0.0f, 8.0f, 1.0f));

        // neck: 3x10x4, head attached at its top
        PartDefinition neck = root.addOrReplaceChild("neck", CubeListBuilder.create()
                .texOffs(45, 0).addBox(-1.5f, -10.0f, -2.5f, 3.0f, 10.0f, 4.0f),
                PartPose.offset(0.0f, 8.0f, -5.0f));
        // The pivot at -10 puts the head at the top of the neck box, which spans y -10 to 0 from
        // the neck pivot. As a child of the neck, the head follows every neck rotation.
        neck.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(36, 24).addBox(-2.0f, -2.0f, -2.75f, 4.0f, 4.0f, 3.0f)
                .texOffs(0, 34).addBox(-1.5f, -0.5f, -7.75f, 3.0f, 2.0f, 5.0f) // muzzle
                .texOffs(53, 34).addBox(1.0f, -8.0f, -2.0f, 1.0f, 5.0f, 1.0f)   // antlers
                .texOffs(58, 34).addBox(-2.0f, -8.0f, -2.0f, 1.0f, 5.0f, 1.0f)
                .texOffs(0, 42).addBox(2.0f, -4.0f, -2.0f, 2.0f, 3.0f, 1.0f)
                .texOffs(7, 42).addBox(-4.0f, -4.0f, -2.0f, 2.0f, 3.0f, 1.0f)
                .texOffs(14, 42).addBox(2.0f, -7.0f, -2.0f, 1.0f, 3.0f, 1.0f)
                .texOffs(19, 42).addBox(-3.0f, -7.0f, -2.0f, 1.0f, 3.0f, 1.0f),
                PartPose.offset(0.0f, -10.0f, 1.0f));

        // legs: upper (pivot at the hip) + lower segment (pivot at the knee)
        // LF
        PartDefinition lf = root.addOrReplaceChild("left_front_leg", CubeListBuilder.create()
                .texOffs(17, 34).addBox(-1.0f, 0.0f, -1.0f, 2.0f, 5.0f, 2.0f),
                PartPose.offset(2.0f, 12.0f, -5.0f));
        // The knee sits 5 units below the hip, at the bottom of the 5-tall upper box, and the
        // 7-tall lower box hangs from it. A leg therefore runs from the hip at y 12 through the
        // knee at y 17 to the hoof at y 24 before scaling.
        lf.addOrReplaceChild("left_front_lower", CubeListBuilder.create()
                .texOffs(0, 24).addBox(-1.0f, 0.0f, -1.0f, 2.0f, 7.0f, 2.0f),
                PartPose.offset(0.0f, 5.0f, 0.0f));
        // RF
        PartDefinition rf = root.addOrReplaceChild("right_front_leg", CubeListBuilder.create()
                .texOffs(26, 34).addBox(-1.0f, 0.0f, -1.0f, 2.0f, 5.0f, 2.0f),
                PartPose.offset(-2.0f, 12.0f, -5.0f));
        rf.addOrReplaceChild("right_front_lower", CubeListBuilder.create()
                .texOffs(9, 24).addBox(-1.0f, 0.0f, -1.0f, 2.0f, 7.0f, 2.0f),
                PartPose.offset(0.0f, 5.0f, 0.0f));
        // LH
        PartDefinition lh = root.addOrReplaceChild("left_hind_leg", CubeListBuilder.create()
                .texOffs(35, 34).addBox(-1.0f, 0.0f, -1.0f, 2.0f, 5.0f, 2.0f),
                PartPose.offset(2.0f, 12.0f, 7.0f));
        lh.addOrReplaceChild("left_hind_lower", CubeListBuilder.create()
                .texOffs(18, 24).addBox(-1.0f, 0.0f, -1.0f, 2.0f, 7.0f, 2.0f),
                PartPose.offset(0.0f, 5.0f, 0.0f));
        // RH
        PartDefinition rh = root.addOrReplaceChild("right_hind_leg", CubeListBuilder.create()
                .texOffs(44, 34).addBox(-1.0f, 0.0f, -1.0f, 2.0f, 5.0f, 2.0f),
                PartPose.offset(-2.0f, 12.0f, 7.0f));
        rh.addOrReplaceChild("right_hind_lower", CubeListBuilder.create()
                .texOffs(27, 24).addBox(-1.0f, 0.0f, -1.0f, 2.0f, 7.0f, 2.0f),
                PartPose.offset(0.0f, 5.0f, 0.0f));

        // stubby tail
        root.addOrReplaceChild("tail", CubeListBuilder.create()
                .texOffs(24, 42).addBox(-1.0f, -1.0f, -1.0f, 2.0f, 3.0f, 1.0f),
                PartPose.offset(0.0f, 7.0f, 9.0f));
        return mesh;
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        // Must run first so the additive += rotations below build on the base pose instead of on
        // the previous frame's values.
        super.setupAnim(state);
        float deg = (float) (Math.PI / 180.0);
        float walk = state.walkAnimationPos;
        float w = Gait.ramp(state.walkAnimationSpeed);
        // t also drives the tail flick, whose amplitude is 0.4 only while sin(t*0.021) is above
        // 0.9. That is roughly 43 ticks out of every 299-tick cycle, and the tail stays still the
        // rest of the time.
        float t = state.ageInTicks;

        // head turn is split between neck and head
        neck.yRot = state.yRot * deg * 0.5f;
        // Each part takes half the yaw, and because the head is a child of the neck the two halves
        // add up: a 40 degree look turns the neck by 20 and the head by a further 20.
        head.yRot = state.yRot * deg * 0.5f;

        // head bobs with the walk cycle, scaled by the walk ramp
        head.xRot = state.xRot * deg + Mth.cos(walk * 0.6662f) * 0.05f * w;

        // trot: diagonal leg pairs in phase; the lower legs bend only on the
        // positive half of the swing
        float stride = Stride.DEER.swing() * w;
        for (int i = 0; i < 4; i++) {
            // Indexes 0 and 1 use phase 0 and indexes 2 and 3 add pi, so left front and right hind
            // swing together, opposite right front and left hind.
            float phase = walk * 0.6662f + (i < 2 ? 0 : (float) Math.PI);
            upper[i].xRot += Mth.cos(phase) * stride;
            // max(0, sin) keeps the knee from bending backwards. At phase pi/2 the lower leg bends
            // by 0.9 times stride, and from pi to 2 pi it adds nothing.
            lower[i].xRot += Math.max(0.0f, Mth.sin(phase)) * stride * 0.9f;
        }

        // ==== idle: occasional grazing dip while standing, held back while looking up ====
        float dip = Idle.window(t, 0.009f, 0.5f, 0.3f, 0.12f) * (1.0f - w);
        float alert = Idle.window(t, 0.06f, 0.0f, 0.9f, 0.05f);
        // Multiplying by 1 - w removes the dip when w is 1, and multiplying by 1 - alert cancels
        // it when alert is 1. The head turns back by 0.35 of the dip, which partly offsets the
        // neck tilt it inherits.
        neck.xRot += 1.0f * dip * (1.0f - alert); // reach down
        head.xRot -= 0.35f * dip * (1.0f - alert);

        // tail: occasional quick flick
        tail.zRot = Mth.sin(t * 0.35f) * (Mth.sin(t * 0.021f) > 0.9f ? 0.4f : 0.0f);
        // The tail has a base tilt of -0.3 radians and lifts a further 0.5 as w reaches 1, ending
        // at -0.8 at full walk.
        tail.xRot = -0.3f - 0.5f * w;
    }
}
