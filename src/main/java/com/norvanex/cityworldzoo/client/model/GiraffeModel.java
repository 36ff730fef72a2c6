package com.norvanex.cityworldzoo.client.model;

import com.norvanex.cityworldzoo.client.renderer.GiraffeRenderState;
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
import net.minecraft.client.model.geom.builders.MeshTransformer;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Giraffe model with a jointed neck that can bend toward a browse target,
 * two-segment legs with hooves, twitching ears and a swaying tail.
 */
public class GiraffeModel extends EntityModel<GiraffeRenderState> {

    /**
     * The mesh is authored at adult size and then scaled up by this factor in both the adult and
     * baby layers, so changing it resizes both.
     */
    private static final float SCALE = 1.25f;

    // Browse aiming geometry, in blocks.
    private static final float NECK_LEAN = 0.15f;          // relaxed neck lean, radians
    /**
     * Block-space values for the browse aim; they assume the scaled mesh, so the neck or head
     * geometry should not be resized without revisiting them.
     */
    private static final float NECK_UP = 2.265625f;   // height of the neck pivot
    private static final float NECK_FORWARD = 0.625f;      // forward offset of the neck pivot
    private static final float HEAD_LENGTH = 1.015625f;    // head length subtracted from the reach
    private static final float BITE = 0.3f;                // extra reach added back for the mouth

    private final ModelPart neck;
    private final ModelPart head;
    private final ModelPart leftEar;
    private final ModelPart rightEar;
    private final ModelPart tail;

    /** upper legs, idx 0/1/2/3 = left front, right hind, right front, left hind */ private final ModelPart[] upper;
    /** lower legs (knee down) */ private final ModelPart[] lower;
    /** hooves */ private final ModelPart[] hoof;

    /**
     * Part names here must match the names used in mesh(); getChild fails on a missing name, so
     * renaming a part in one place breaks construction.
     */
    public GiraffeModel(ModelPart root) {
        super(root);
        neck = root.getChild("neck");
        head = neck.getChild("head");
        leftEar = head.getChild("left_ear");
        rightEar = head.getChild("right_ear");
        tail = root.getChild("tail");
        // Order matters: indices 0 and 1 share one walk phase and 2 and 3 the opposite, so left
        // front moves with right hind, giving diagonal pairs.
        final String[] legs = {"left_front", "right_hind", "right_front", "left_hind"};
        upper = new ModelPart[4];
        lower = new ModelPart[4];
        hoof = new ModelPart[4];
        for (int i = 0; i < 4; i++) {
            upper[i] = root.getChild(legs[i] + "_leg");
            lower[i] = upper[i].getChild(legs[i] + "_lower");
            hoof[i] = lower[i].getChild(legs[i] + "_hoof");
        }
    }

    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.create(mesh(), 128, 128).apply(MeshTransformer.scaling(SCALE));
    }

    /**
     * Baby body layer: the adult mesh with the baby transform applied on top.
     */
    public static LayerDefinition createBabyLayer() {
        // The baby transform is applied after the scaling, so it acts on the already enlarged
        // mesh.
        return LayerDefinition.create(mesh(), 128, 128)
            .apply(MeshTransformer.scaling(SCALE))
            .apply(new BabyModelTransform(Set.of()));
    }

    private static MeshDefinition mesh() {
        final MeshDefinition mesh = new MeshDefinition();
        final PartDefinition root = mesh.getRoot();

        // Body.
        final PartDefinition body = root.addOrReplaceChild("body",
            CubeListBuilder.create().texOffs(25, 0).addBox(-5f, -6f, -10f, 10f, 12f, 21f),
            PartPose.offset(0f, -4f, 2f));

        // Neck: pivots at its base so it bends from the shoulders.
        final PartDefinition neck = root.addOrReplaceChild("neck",
            CubeListBuilder.create().texOffs(0, 0)
                .addBox(-3f, -28f, -3f, 6f, 29f, 6f, new CubeDeformation(0.1f, 0f, 0.2f)) // neck
                .texOffs(88, 0)
                .addBox(-0.5f, -29f, 3.225f, 1f, 27f, 1f, new CubeDeformation(0.15f, 0f, 0.075f)) // mane
                .texOffs(63, 36)
                .addBox(-3f, -24f, -3.65f, 6f, 24f, 1f, new CubeDeformation(0.13f, 0f, -0.3f)), // front strip
            PartPose.offset(0f, -5f, -8f));

        // Head, attached at the top of the neck.
        final PartDefinition head = neck.addOrReplaceChild("head",
            CubeListBuilder.create()
                .texOffs(38, 85).addBox(-3.5f, -7.5f, -4.3f, 7f, 8f, 8f, new CubeDeformation(0.15f, 0f, 0.1f)) // mid head
                .texOffs(0, 106).addBox(-3f, -3.3f, -9f, 6f, 4f, 5f, new CubeDeformation(-0.1f, 0.2f, 0.2f))   // upper snout
                .texOffs(83, 106).addBox(-2.5f, 0.3f, -8.5f, 5f, 1f, 5f, new CubeDeformation(-0.05f, 0.2f, 0.2f)) // lower snout
                .texOffs(115, 106).addBox(1.85f, -10.7f, 0.4f, 1f, 4f, 1f, new CubeDeformation(0.1f, 0.2f, 0.2f)) // left horn
                .texOffs(120, 106).addBox(-2.85f, -10.7f, 0.4f, 1f, 4f, 1f, new CubeDeformation(0.1f, 0.2f, 0.2f)) // right horn
                .texOffs(26, 116).addBox(1.85f, -10.95f, -0.1f, 1f, 1f, 2f, new CubeDeformation(0.22f, 0.15f, -0.2f)) // left cap
                .texOffs(33, 116).addBox(-2.85f, -10.95f, -0.1f, 1f, 1f, 2f, new CubeDeformation(0.22f, 0.15f, -0.2f)), // right cap
            PartPose.offset(0f, -25.5f, -1f));

        // Both ears are rotated about -1.571 on x, roughly a quarter turn, so the flat box lies
        // back along the head; the z rotation of 0.524, about 30 degrees, splays them outward and
        // is mirrored for the right ear.
        head.addOrReplaceChild("left_ear",
            CubeListBuilder.create().texOffs(0, 116).addBox(0.15f, -1.2f, -3.15f, 3f, 1f, 3f, new CubeDeformation(0.15f, 0.2f, 0.15f)),
            PartPose.offsetAndRotation(1.235f, -7.785f, 2.2f, -1.571f, 0f, 0.524f));
        head.addOrReplaceChild("right_ear",
            CubeListBuilder.create().texOffs(13, 116).addBox(-3.15f, -1.2f, -3.15f, 3f, 1f, 3f, new CubeDeformation(0.15f, 0.2f, 0.15f)),
            PartPose.offsetAndRotation(-1.185f, -7.785f, 2.2f, -1.571f, 0f, -0.524f));

        // Legs: upper leg -> lower leg -> hoof, each child pivoting at the joint.
        final PartDefinition leftfrontleg = root.addOrReplaceChild("left_front_leg",
            CubeListBuilder.create().texOffs(78, 36).addBox(-2.5f, -5.25f, -4f, 5f, 14f, 8f, new CubeDeformation(-0.1f, 0.25f, 0f))
                .texOffs(81, 62).addBox(-2f, 2f, -2.5f, 4f, 15f, 5f, new CubeDeformation(-0.1f, 0f, 0.1f)),
            PartPose.offset(4.7f, -6f, -6.5f));
        // The lower leg pivots 16 units below the upper leg pivot, at the knee, so knee bend in
        // setupAnim rotates only from there down.
        final PartDefinition leftfrontlower = leftfrontleg.addOrReplaceChild("left_front_lower",
            CubeListBuilder.create().texOffs(69, 85).addBox(-1.5f, 0f, -1.5f, 3f, 11f, 3f, new CubeDeformation(-0.15f, 0f, 0.15f)),
            PartPose.offset(0f, 16f, 0f));
        // The hoof pivots at the bottom of the lower leg, so its counter-rotation keeps it closer
        // to level while the knee folds.
        leftfrontlower.addOrReplaceChild("left_front_hoof",
            CubeListBuilder.create().texOffs(23, 106).addBox(-1.5f, -0.25f, -2f, 3f, 4f, 4f, new CubeDeformation(0.15f, -0.25f, 0f)),
            PartPose.offset(0f, 10.5f, 0f));

        final PartDefinition lefthindleg = root.addOrReplaceChild("left_hind_leg",
            CubeListBuilder.create().texOffs(0, 62).addBox(-2.5f, -4.75f, -4f, 5f, 14f, 8f, new CubeDeformation(-0.1f, -0.25f, 0f))
                .texOffs(100, 62).addBox(-2f, 2f, -2.5f, 4f, 15f, 5f, new CubeDeformation(-0.1f, 0f, 0.1f)),
            PartPose.offset(4.7f, -6f, 10.5f));
        final PartDefinition lefthindlower = lefthindleg.addOrReplaceChild("left_hind_lower",
            CubeListBuilder.create().texOffs(82, 85).addBox(-1.5f, 0f, -1.5f, 3f, 11f, 3f, new CubeDeformation(-0.15f, 0f, 0.15f)),
            PartPose.offset(0f, 16f, 0f));
        lefthindlower.addOrReplaceChild("left_hind_hoof",
            CubeListBuilder.create().texOffs(38, 106).addBox(-1.5f, -0.25f, -2f, 3f, 4f, 4f, new CubeDeformation(0.15f, -0.25f, 0f)),
            PartPose.offset(0f, 10.5f, 0f));

        final PartDefinition rightfrontleg = root.addOrReplaceChild("right_front_leg",
            CubeListBuilder.create().texOffs(27, 62).addBox(-2.5f, -5.25f, -4f, 5f, 14f, 8f, new CubeDeformation(-0.1f, 0.25f, 0f))
                .texOffs(0, 85).addBox(-2f, 2f, -2.5f, 4f, 15f, 5f, new CubeDeformation(-0.1f, 0f, 0.1f)),
            PartPose.offset(-4.7f, -6f, -6.5f));
        final PartDefinition rightfrontlower = rightfrontleg.addOrReplaceChild("right_front_lower",
            CubeListBuilder.create().texOffs(95, 85).addBox(-1.5f, 0f, -1.5f, 3f, 11f, 3f, new CubeDeformation(-0.15f, 0f, 0.15f)),
            PartPose.offset(0f, 16f, 0f));
        rightfrontlower.addOrReplaceChild("right_front_hoof",
            CubeListBuilder.create().texOffs(53, 106).addBox(-1.5f, -0.25f, -2f, 3f, 4f, 4f, new CubeDeformation(0.15f, -0.25f, 0f)),
            PartPose.offset(0f, 10.5f, 0f));

        final PartDefinition righthindleg = root.addOrReplaceChild("right_hind_leg",
            CubeListBuilder.create().texOffs(54, 62).addBox(-2.5f, -4.75f, -4f, 5f, 14f, 8f, new CubeDeformation(-0.1f, -0.25f, 0f))
                .texOffs(19, 85).addBox(-2f, 2f, -2.5f, 4f, 15f, 5f, new CubeDeformation(-0.1f, 0f, 0.1f)),
            PartPose.offset(-4.7f, -6f, 10.5f));
        final PartDefinition righthindlower = righthindleg.addOrReplaceChild("right_hind_lower",
            CubeListBuilder.create().texOffs(108, 85).addBox(-1.5f, 0f, -1.5f, 3f, 11f, 3f, new CubeDeformation(-0.15f, 0f, 0.15f)),
            PartPose.offset(0f, 16f, 0f));
        righthindlower.addOrReplaceChild("right_hind_hoof",
            CubeListBuilder.create().texOffs(68, 106).addBox(-1.5f, -0.25f, -2f, 3f, 4f, 4f, new CubeDeformation(0.15f, -0.25f, 0f)),
            PartPose.offset(0f, 10.5f, 0f));

        // Tail: a thin strand ending in a tuft.
        root.addOrReplaceChild("tail",
            CubeListBuilder.create().texOffs(121, 85).addBox(-0.5f, 0f, 0.05f, 1f, 13f, 1f, new CubeDeformation(0.05f, 0f, 0.05f))
                .texOffs(104, 106).addBox(-1.5f, 12.25f, -0.375f, 3f, 4f, 2f, new CubeDeformation(-0.2f, 0.25f, 0.175f)), // tuft
            PartPose.offset(0f, -7f, 12f));

        // Pale belly panel, tilted slightly under the body.
        body.addOrReplaceChild("body_pale_belly",
            CubeListBuilder.create().texOffs(0, 36).addBox(-5.2f, 2.2f, -8f, 10f, 4f, 21f, new CubeDeformation(-0.1f, 0.2f, 0f)),
            PartPose.offsetAndRotation(0.2f, -10.75f, -3f, -0.218f, 0f, 0f));

        return mesh;
    }

    @Override
    public void setupAnim(final GiraffeRenderState state) {
        // The super call resets the parts to their default pose, which is why later steps can use
        // += on rotations without piling up across frames.
        super.setupAnim(state);

        final float rad = Mth.PI / 180f;
        final float pos = state.walkAnimationPos;
        final float speed = state.walkAnimationSpeed;
        float age = state.ageInTicks;

        // Neck: relaxed lean + walk sway.
        neck.xRot += NECK_LEAN + 0.08f * Gait.ramp(speed) + Mth.cos(pos * 0.6662f) * 0.04f * Gait.ramp(speed);

        // Neck and head share the look yaw; the head cancels the neck lean and follows look pitch.
        neck.yRot = state.yRot * rad * 0.5f;
        // Neck and head each take half the look yaw, so together they turn the full amount.
        head.yRot = state.yRot * rad * 0.5f;
        // The head subtracts the neck lean so it stays level while the neck tilts forward.
        head.xRot = -NECK_LEAN + state.xRot * rad;

        // Walk cycle: diagonal leg pairs swing together, knees fold on the forward half.
        float swing = Stride.GIRAFFE.swing() * Gait.ramp(speed);
        for (int i = 0; i < 4; i++) {
            // Legs 0 and 1 use phase c, legs 2 and 3 are offset by pi; 0.6662 is the walk-cycle
            // frequency applied to walkAnimationPos.
            final float c = pos * 0.6662f + (i < 2 ? 0f : Mth.PI);
            upper[i].xRot += Mth.cos(c) * swing;
            // Only the positive half of the sine bends the knee, so knees fold in one half of the
            // cycle and stay straight in the other. Example: with swing 0.5 and sin(c) = 1 the
            // knee bends 0.65 and the hoof tips back 0.325.
            float kneeBend = Math.max(0f, Mth.sin(c)) * swing * 1.3f;
            lower[i].xRot += kneeBend;
            hoof[i].xRot += -kneeBend * 0.5f;
        }

        // Browsing: aim the neck at the target, taken relative to the body's facing.
        if (state.browse != null) {
            final Vec3 b = state.browse;
            final double br = Math.toRadians(state.bodyRot);
            // forward and sideways distance of the target in body space
            final double forward = -(b.x * Math.sin(br)) + b.z * Math.cos(br);
            final double side = b.x * Math.cos(br) + b.z * Math.sin(br);
            // Height of the target relative to the neck pivot. When the target is level with the
            // pivot, atan2 returns about pi/2 and the neck leans toward horizontal.
            final double height = b.y - NECK_UP;
            // Forward reach left after taking off the pivot offset, the head length and a
            // half-block margin, then adding back the bite reach. Example: forward = 3 gives
            // 3 - 0.625 - 1.015625 - 0.5 + 0.3 = 1.159375.
            final double reach = forward - NECK_FORWARD - HEAD_LENGTH - 0.5 + BITE;
            // Pitch is limited to -0.25 to 1.35 rad so the neck never bends far backward or folds
            // past level.
            float xr = (float) Mth.clamp(Math.atan2(reach, height), -0.25, 1.35);
            // Forward distance is floored at 0.3 so a target beside or behind the body cannot flip
            // the yaw, and yaw is limited to about 40 degrees each way.
            float yr = (float) Mth.clamp(Math.atan2(-side, Math.max(0.3, forward)), -0.7, 0.7);
            // Browsing overwrites the neck and head rotations set above instead of adding to them,
            // so walk sway and look direction are dropped while browsing.
            neck.xRot = xr;
            neck.yRot = yr;                          // turn the neck toward the browse site
            // The head cancels the neck pitch and restores the relaxed lean, plus a small chewing
            // bob.
            head.xRot = -xr + NECK_LEAN + Mth.sin(age * 0.6f) * 0.06f;
            head.yRot = yr * 0.3f;
        }

        // Ears twitch slowly, with an occasional quick flick.
        final float earBase = Mth.sin(age * 0.11f) * 0.12f;
        // The two ears use different frequencies, phases and flick offsets so they do not twitch
        // in step.
        final float leftTwitch = earBase + flick(age, 0f);
        final float rightTwitch = Mth.sin(age * 0.13f + 1.7f) * 0.12f + flick(age, 2.9f);
        leftEar.zRot = leftEar.zRot + leftTwitch;
        // The right ear's offset is subtracted because its rest roll is mirrored, so the same sign
        // of motion moves both ears outward alike.
        rightEar.zRot = rightEar.zRot - rightTwitch;
        // Tail sways side to side.
        tail.zRot = Mth.sin(age * 0.1f) * 0.3f;
        // Tail lifts with walking speed.
        tail.xRot = 0.1f + Gait.ramp(speed) * 0.3f;
    }

    /** Quick ear flick, active only near the peaks of a slow sine. */
    private static float flick(final float age, final float ph) {
        // Flicks fire only while this slow sine is above 0.96, a small part of each cycle of about
        // 273 ticks; inside that window a fast sine gives the flick.
        final float m = Mth.sin(age * 0.023f + ph);
        return m > 0.96f ? Mth.sin(age * 1.3f) * 0.35f : 0f;
    }
}
