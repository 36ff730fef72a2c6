package com.norvanex.cityworldzoo.client.model;

import com.norvanex.cityworldzoo.client.renderer.MacaqueRenderState;
import com.norvanex.cityworldzoo.entity.Stride;

import java.util.Set;

import net.minecraft.client.model.BabyModelTransform;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Rhesus macaque: a small body pivoting at the hips, carrying the head, arms, legs and a long
 * tail. It walks on all fours, stands upright against the trunk with its arms reaching up while
 * climbing, and sits on its haunches with the tail lying back along the perch. Idle, it cocks its
 * head now and then.
 */
public class MacaqueModel extends EntityModel<MacaqueRenderState> {
    /** A quarter turn: the body tilt that stands the macaque upright. */
    private static final float UPRIGHT = Mth.PI / 2.0f;
    /**
     * Body tilt while sitting, radians; arms, head and legs cancel it to hang, look or point level.
     * At this tilt the hanging arms just reach the perch.
     */
    private static final float SIT_TILT = 0.725f;
    /**
     * How far the hips, 8 px above the ground, drop when sitting: so far that the back bottom corner
     * of the tilted body, 2.5 px below and 1 px behind the hips, rests on the perch.
     */
    private static final float SIT_DROP = 8.0f - (2.5f * Mth.cos(SIT_TILT) + Mth.sin(SIT_TILT));

    /**
     * Head, tail and limbs are all children of body, so one body.xRot stands the whole macaque up.
     */
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart tail;
    /**
     * The arms are the front legs: the order LF, RH, RF, LH is load-bearing, since setupAnim
     * gives indices 0 and 1 one phase and 2 and 3 the opposite one for a diagonal walk. Indices
     * 0 and 2 are the arms, 1 and 3 the legs.
     */
    private final ModelPart[] limbs; // left arm, right leg, right arm, left leg

    public MacaqueModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.head = body.getChild("head");
        this.tail = body.getChild("tail");
        // Limbs hang from the body rather than the root, so standing the body up for climbing or
        // sitting carries them along.
        String[] names = {"left_arm", "right_leg", "right_arm", "left_leg"};
        this.limbs = new ModelPart[4];
        for (int i = 0; i < 4; i++) {
            this.limbs[i] = body.getChild(names[i]);
        }
    }

    public static LayerDefinition createBodyLayer() {
        // All texOffs values below assume this 64x32 texture size.
        return LayerDefinition.create(mesh(), 64, 32);
    }

    public static LayerDefinition createBabyLayer() {
        // Same mesh with no part exempt, so the baby is the adult at baby scale.
        return LayerDefinition.create(mesh(), 64, 32)
                .apply(new BabyModelTransform(Set.of()));
    }

    private static MeshDefinition mesh() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // body: 5x5x10, pivot at the hips (its back end), so tilting it lifts the chest while the
        // hips stay put
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-2.5f, -2.5f, -9.0f, 5.0f, 5.0f, 10.0f),
                PartPose.offset(0.0f, 16.0f, 3.0f));

        // head at the front of the body
        body.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(30, 0).addBox(-2.5f, -2.5f, -4.0f, 5.0f, 5.0f, 4.0f)
                .texOffs(48, 0).addBox(-1.5f, 0.0f, -5.0f, 3.0f, 2.0f, 1.0f)  // muzzle
                .texOffs(48, 3).addBox(2.5f, -1.5f, -2.0f, 1.0f, 2.0f, 1.0f)  // ears
                .texOffs(52, 3).addBox(-3.5f, -1.5f, -2.0f, 1.0f, 2.0f, 1.0f),
                PartPose.offset(0.0f, -1.0f, -9.0f));

        // limbs: 6 long from shoulder or hip (both at y=18) down to the ground at y=24
        body.addOrReplaceChild("left_arm", CubeListBuilder.create()
                .texOffs(0, 15).addBox(-1.0f, 0.0f, -1.0f, 2.0f, 6.0f, 2.0f),
                PartPose.offset(2.0f, 2.0f, -7.5f));
        // Arms sit at z=-7.5 under the chest and legs at z=0 under the hips. The y offset of 2
        // from the body pivot at 16 puts every limb top at y=18, and 6 px of limb reaches the
        // ground at 24.
        body.addOrReplaceChild("right_arm", CubeListBuilder.create()
                .texOffs(8, 15).addBox(-1.0f, 0.0f, -1.0f, 2.0f, 6.0f, 2.0f),
                PartPose.offset(-2.0f, 2.0f, -7.5f));
        body.addOrReplaceChild("left_leg", CubeListBuilder.create()
                .texOffs(16, 15).addBox(-1.0f, 0.0f, -1.0f, 2.0f, 6.0f, 2.0f),
                PartPose.offset(1.5f, 2.0f, 0.0f));
        body.addOrReplaceChild("right_leg", CubeListBuilder.create()
                .texOffs(0, 23).addBox(-1.0f, 0.0f, -1.0f, 2.0f, 6.0f, 2.0f),
                PartPose.offset(-1.5f, 2.0f, 0.0f));

        // long tail, drooping back from the rump
        body.addOrReplaceChild("tail", CubeListBuilder.create()
                .texOffs(30, 9).addBox(-0.5f, -0.5f, 0.0f, 1.0f, 1.0f, 10.0f),
                PartPose.offsetAndRotation(0.0f, -1.5f, 1.0f, -0.5f, 0.0f, 0.0f));
        return mesh;
    }

    @Override
    public void setupAnim(MacaqueRenderState state) {
        // Resets every part first, so the poses below start from the baked one each frame.
        super.setupAnim(state);
        float deg = (float) (Math.PI / 180.0);
        float walk = state.walkAnimationPos;
        float w = Gait.ramp(state.walkAnimationSpeed);
        float t = state.ageInTicks;

        head.yRot = state.yRot * deg;
        head.xRot = state.xRot * deg;

        // Climbing is tested before sitting, so a macaque with both flags set is drawn climbing.
        if (state.climbing) {
            // Upright against the trunk: the body stands on its hips, the arms reach up toward
            // the trunk and the legs hang bent toward it, hand over hand. The reach is timed by age,
            // since the walk cycle barely moves while it climbs straight up.
            body.xRot = -UPRIGHT;
            // About 21 ticks per reach (2π / 0.3), at ±0.4 rad.
            float reach = Mth.cos(t * 0.3f) * 0.4f;
            // Limb angles are relative to the body. -UPRIGHT + 0.4 points the arms up toward the
            // trunk. The reach term is + for left arm and right leg and - for the other pair, so
            // hand and foot alternate.
            limbs[0].xRot = -UPRIGHT + 0.4f + reach;
            limbs[2].xRot = -UPRIGHT + 0.4f - reach;
            limbs[1].xRot = UPRIGHT - 0.4f + reach;
            limbs[3].xRot = UPRIGHT - 0.4f - reach;
            // The head tips back to face the trunk instead of the sky; the tail hangs straight.
            head.xRot += UPRIGHT - 0.3f;
            tail.xRot = 0.0f;
        } else if (state.sitting) {
            // On its haunches, the rump on the perch: the chest raised, the legs pointing straight
            // forward, the arms hanging straight down to the perch and the tail lying back along it.
            body.xRot = -SIT_TILT;
            // With SIT_TILT = 0.725 the drop is 8 - (2.5 * 0.749 + 0.663), about 5.47 px, moving
            // the pivot from y=16 to about 21.47.
            body.y += SIT_DROP;
            // Net angle -SIT_TILT + SIT_TILT - UPRIGHT = -UPRIGHT, so the legs point straight
            // forward.
            limbs[1].xRot = SIT_TILT - UPRIGHT;
            limbs[3].xRot = SIT_TILT - UPRIGHT;
            // Net angle 0 against the body's -SIT_TILT, so the arms hang straight down.
            limbs[0].xRot = SIT_TILT;
            limbs[2].xRot = SIT_TILT;
            // Cancels the body tilt so the look pitch stays level.
            head.xRot += SIT_TILT;
            // A quarter radian below level, so the tip rests on the perch too.
            tail.xRot = SIT_TILT - 0.25f;
        } else {
            // walk on all fours: diagonal pairs in phase, RF and LH half a cycle behind
            float stride = Stride.RHESUS_MACAQUE.swing() * w;
            for (int i = 0; i < 4; i++) {
                float phase = walk * 0.6662f + (i < 2 ? 0 : (float) Math.PI);
                // The macaque has no lower segments, so the whole limb swings. It adds onto the
                // zero pose left by the reset.
                limbs[i].xRot += Mth.cos(phase) * stride;
            }
            // the tail sways with the gait and rises a little when moving
            tail.yRot = Mth.cos(walk * 0.3331f) * 0.3f * w;
            // Adds onto the baked -0.5 droop, lifting it up to 0.3 rad at full walk.
            tail.xRot += 0.3f * w;
        }

        // ==== idle: a curious head cock now and then, in any pose ====
        float cock = Idle.window(t, 0.013f, 1.0f, 0.7f, 0.1f) * (1.0f - w);
        // Assigned, because no branch above touches head.zRot.
        head.zRot = 0.35f * cock;
        // a slow idle sway of the tail from side to side while not walking
        tail.yRot += Mth.sin(t * 0.07f) * 0.15f * (1.0f - w);
    }
}
