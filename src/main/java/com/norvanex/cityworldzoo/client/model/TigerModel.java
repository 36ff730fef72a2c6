/*
 * Builds the tiger's mesh and poses it each frame from a LivingEntityRenderState. Head and tail
 * hang under body and the legs under the root, plus a tail tip, a muzzle and two whisker groups
 * that setupAnim also drives. The constructor fetches every driven part by the names mesh() gives
 * them. Each frame adds a head bob, an idle sniffing cycle on head, muzzle and whiskers, a
 * diagonal trot, a sitting pose, and a tail sway with a separately moving tip. Sniffing is
 * multiplied by one minus the sitting window, so it shrinks as sitting grows.
 */
package com.norvanex.cityworldzoo.client.model;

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
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.util.Mth;

public class TigerModel extends EntityModel<LivingEntityRenderState> {

    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart tail;
    private final ModelPart tailTip;
    private final ModelPart muzzle;
    private final ModelPart leftWhiskers;
    private final ModelPart rightWhiskers;
    /**
     * Indexed in constructor name order: 0 left front, 1 right hind, 2 right front, 3 left hind.
     * The gait pairs 0 and 1 against 2 and 3, and the sitting pose treats 1 and 3 as hind legs.
     */
    private final ModelPart[] upper;
    private final ModelPart[] lower;

    public TigerModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.head = this.body.getChild("head");
        this.tail = this.body.getChild("tail");
        this.tailTip = this.tail.getChild("tail_tip");
        this.muzzle = this.head.getChild("head_muzzle");
        this.leftWhiskers = this.head.getChild("left_whiskers");
        this.rightWhiskers = this.head.getChild("right_whiskers");
        // These names must match the part names in mesh(), and their order fixes the index meaning
        // used in setupAnim.
        String[] legs = {"left_front", "right_hind", "right_front", "left_hind"};
        this.upper = new ModelPart[4];
        this.lower = new ModelPart[4];
        for (int i = 0; i < 4; i++) {
            this.upper[i] = root.getChild(legs[i] + "_leg");
            this.lower[i] = this.upper[i].getChild(legs[i] + "_lower");
        }
    }

    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.create(mesh(), 128, 64);
    }

    public static LayerDefinition createBabyLayer() {
        return LayerDefinition.create(mesh(), 128, 64)
                .apply(new BabyModelTransform(Set.of()));
    }

    private static MeshDefinition mesh() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Legs are root children, not body children, so body pitch and drop do not carry them
        // along, and setupAnim moves them separately.
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.0F, -5.0F, -3.0F, 8.0F, 12.0F, 15.0F, new CubeDeformation(0.2F, 0.0F, 0.0F))
                        .texOffs(47, 0).addBox(-5.0F, -6.0F, -13.0F, 10.0F, 14.0F, 12.0F),
                PartPose.offset(0.0F, 8.0F, 1.0F));

        PartDefinition head = body.addOrReplaceChild("head",
                CubeListBuilder.create()
                        .texOffs(92, 0).addBox(-4.0F, -4.0F, -8.0F, 8.0F, 9.0F, 6.0F)
                        .texOffs(34, 56).addBox(1.8F, -6.0F, -4.0F, 2.0F, 3.0F, 1.0F)
                        .texOffs(41, 56).addBox(-3.8F, -6.0F, -4.0F, 2.0F, 3.0F, 1.0F),
                PartPose.offset(0.0F, -1.0F, -11.0F));

        // Each whisker group is its own part so setupAnim can rotate the two sides in mirror
        // image. The child whisker added later, tilted 0.349 rad, moves with its group.
        PartDefinition leftwhiskers = head.addOrReplaceChild("left_whiskers",
                CubeListBuilder.create()
                        .texOffs(55, 56).addBox(0.025F, -0.97F, -1.212F, 2.0F, 1.0F, 1.0F, new CubeDeformation(-0.125F, -0.43F, -0.425F)),
                PartPose.offset(2.6F, 2.3F, -8.4F));
        PartDefinition rightwhiskers = head.addOrReplaceChild("right_whiskers",
                CubeListBuilder.create()
                        .texOffs(69, 56).addBox(-2.0F, -0.97F, -1.212F, 2.0F, 1.0F, 1.0F, new CubeDeformation(-0.125F, -0.43F, -0.425F)),
                PartPose.offset(-2.4F, 2.3F, -8.4F));

        PartDefinition leftfrontleg = root.addOrReplaceChild("left_front_leg",
                CubeListBuilder.create()
                        .texOffs(9, 28).addBox(-2.0F, -1.0F, -2.0F, 4.0F, 9.0F, 4.0F, new CubeDeformation(-0.2F, 0.0F, 0.0F)),
                PartPose.offset(4.2F, 8.0F, -7.5F));
        // The upper box starts at y -1 with height 9, ending at y 8, which is where this offset of
        // 8 puts the knee. All four legs use the same layout.
        leftfrontleg.addOrReplaceChild("left_front_lower",
                CubeListBuilder.create()
                        .texOffs(77, 28).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(-0.2F, 0.0F, 0.0F))
                        .texOffs(93, 43).addBox(-2.0F, -0.74F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(-0.23F, -0.24F, -0.03F)),
                PartPose.offset(0.0F, 8.0F, 0.0F));

        PartDefinition lefthindleg = root.addOrReplaceChild("left_hind_leg",
                CubeListBuilder.create()
                        .texOffs(26, 28).addBox(-2.0F, -1.0F, -2.0F, 4.0F, 9.0F, 4.0F, new CubeDeformation(-0.2F, 0.0F, 0.0F)),
                PartPose.offset(4.2F, 8.0F, 9.0F));
        lefthindleg.addOrReplaceChild("left_hind_lower",
                CubeListBuilder.create()
                        .texOffs(94, 28).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(-0.2F, 0.0F, 0.0F))
                        .texOffs(110, 43).addBox(-2.0F, -0.74F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(-0.23F, -0.24F, -0.03F)),
                PartPose.offset(0.0F, 8.0F, 0.0F));

        PartDefinition rightfrontleg = root.addOrReplaceChild("right_front_leg",
                CubeListBuilder.create()
                        .texOffs(43, 28).addBox(-2.0F, -1.0F, -2.0F, 4.0F, 9.0F, 4.0F, new CubeDeformation(-0.2F, 0.0F, 0.0F)),
                PartPose.offset(-4.2F, 8.0F, -7.5F));
        rightfrontleg.addOrReplaceChild("right_front_lower",
                CubeListBuilder.create()
                        .texOffs(111, 28).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(-0.2F, 0.0F, 0.0F))
                        .texOffs(0, 56).addBox(-2.0F, -0.74F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(-0.23F, -0.24F, -0.03F)),
                PartPose.offset(0.0F, 8.0F, 0.0F));

        PartDefinition righthindleg = root.addOrReplaceChild("right_hind_leg",
                CubeListBuilder.create()
                        .texOffs(60, 28).addBox(-2.0F, -1.0F, -2.0F, 4.0F, 9.0F, 4.0F, new CubeDeformation(-0.2F, 0.0F, 0.0F)),
                PartPose.offset(-4.2F, 8.0F, 10.0F));
        righthindleg.addOrReplaceChild("right_hind_lower",
                CubeListBuilder.create()
                        .texOffs(0, 43).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(-0.2F, 0.0F, 0.0F))
                        .texOffs(17, 56).addBox(-2.0F, -0.74F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(-0.23F, -0.24F, -0.03F)),
                PartPose.offset(0.0F, 8.0F, 0.0F));

        PartDefinition tail = body.addOrReplaceChild("tail",
                CubeListBuilder.create().texOffs(0, 28).addBox(-1.0F, 0.0F, 0.0F, 2.0F, 12.0F, 2.0F),
                PartPose.offset(0.0F, -2.0F, 11.0F));
        // A child of tail offset 8 units down it, so the tip follows the tail's sway while
        // setupAnim gives it its own yaw and pitch.
        tail.addOrReplaceChild("tail_tip",
                CubeListBuilder.create().texOffs(76, 43).addBox(-1.0F, -1.0F, -0.25F, 2.0F, 2.0F, 6.0F, new CubeDeformation(-0.25F, -0.25F, 0.25F)),
                PartPose.offset(0.0F, 8.0F, 2.0F));

        head.addOrReplaceChild("head_cheek_ruff",
                CubeListBuilder.create().texOffs(17, 43).addBox(-0.5F, 0.0F, -5.35F, 5.0F, 7.0F, 4.0F, new CubeDeformation(-0.2F, 0.0F, -0.15F)),
                PartPose.offsetAndRotation(0.0F, -2.0F, -2.0F, 0.0F, 0.0F, -0.436F));
        head.addOrReplaceChild("head_cheek_ruff2",
                CubeListBuilder.create().texOffs(36, 43).addBox(-6.844F, -2.958F, -5.45F, 5.0F, 7.0F, 4.0F, new CubeDeformation(-0.2F, 0.0F, -0.15F)),
                PartPose.offsetAndRotation(1.0F, 1.558F, -2.0F, 0.0F, 0.0F, 0.436F));
        head.addOrReplaceChild("head_muzzle",
                CubeListBuilder.create().texOffs(55, 43).addBox(-3.0F, -1.5F, -5.0F, 5.0F, 4.0F, 5.0F),
                PartPose.offsetAndRotation(0.5F, 2.0F, -8.0F, 0.436F, 0.0F, 0.0F));

        leftwhiskers.addOrReplaceChild("left_whiskers_whisker",
                CubeListBuilder.create().texOffs(48, 56).addBox(0.0F, 0.13F, -1.212F, 2.0F, 1.0F, 1.0F, new CubeDeformation(-0.125F, -0.43F, -0.425F)),
                PartPose.offsetAndRotation(0.025F, 0.0F, 0.0F, 0.0F, 0.0F, 0.349F));
        rightwhiskers.addOrReplaceChild("right_whiskers_whisker",
                CubeListBuilder.create().texOffs(62, 56).addBox(-2.0F, 0.13F, -1.212F, 2.0F, 1.0F, 1.0F, new CubeDeformation(-0.125F, -0.43F, -0.425F)),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.349F));

        return mesh;
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        // Called before the relative += and -= changes below, which assume each part starts the
        // frame at the pose defined in mesh().
        super.setupAnim(state);
        final float rad = 0.017453292F;
        float pos = state.walkAnimationPos;
        // Scales all walk motions below, and 1 minus it is the idle weight for sniffing and
        // sitting.
        float walking = Gait.ramp(state.walkAnimationSpeed);
        float age = state.ageInTicks;

        this.head.yRot = state.yRot * rad;
        this.head.xRot = state.xRot * rad + Mth.cos(pos * 0.6662F) * 0.04F * walking;

        // Muzzle/whisker sniffing while idle: periodic smooth scenting gated to stillness
        float idle = 1.0F - walking;
        float sniffClock = Mth.sin(age * 0.017F);
        // Ramps from 0 at a clock value of 0.75 to 1 at 0.85; for example, 0.8 gives 0.5. The
        // clock's period is about 370 ticks, and it stays above 0.75 for about 85 of them. The
        // last factor reuses the sitting window's exact arguments.
        float sniff = Mth.clamp((sniffClock - 0.75F) / 0.1F, 0.0F, 1.0F) * idle
                * (1.0F - Idle.window(age, 0.007F, 2.0F, 0.35F, 0.15F));
        // Pitches the head 0.5 rad at full sniff, added to the bob above and to the sitting pitch
        // applied later.
        this.head.xRot += 0.5F * sniff;
        // Added onto the muzzle's fixed 0.436-rad tilt from mesh(), giving a quick 0.08-rad nod
        // with a period of about 5.7 ticks.
        this.muzzle.xRot += Mth.sin(age * 1.1F) * 0.08F * sniff;
        // The second term is not scaled by sniff or idle, so these twitches also occur while
        // walking or sitting. Its gate holds for about 24 of every 203 ticks.
        float twitch = Mth.sin(age * 1.6F) * 0.2F * sniff
                + (Mth.sin(age * 0.031F + 1.0F) > 0.93F ? Mth.sin(age * 1.3F) * 0.12F : 0.0F);
        // Opposite signs on the two sides make the groups move in mirror image, and yaw gets half
        // the roll.
        this.leftWhiskers.zRot += twitch;
        this.rightWhiskers.zRot -= twitch;
        this.leftWhiskers.yRot += twitch * 0.5F;
        this.rightWhiskers.yRot -= twitch * 0.5F;

        float amp = Stride.TIGER.swing() * walking;
        for (int i = 0; i < 4; i++) {
            // Legs 0 and 1 run at phase 0 and legs 2 and 3 at phase pi, so diagonal pairs swing
            // together.
            float phase = pos * 0.6662F + (i < 2 ? 0.0F : (float) Math.PI);
            this.upper[i].xRot += Mth.cos(phase) * amp;
            // The knee bends only while sin is positive. At phase pi/2 it bends 0.8 × amp with the
            // upper leg at cos = 0, and at 3pi/2 the clamp keeps it straight.
            this.lower[i].xRot += Math.max(0.0F, Mth.sin(phase)) * amp * 0.8F;
        }

        // Sitting while idle
        float sit = Idle.window(age, 0.007F, 2.0F, 0.35F, 0.15F) * (1.0F - walking);
        // At sit = 1 the body pitches 0.45 rad and drops 3 units (positive y is down in model
        // space).
        this.body.xRot -= 0.45F * sit;
        this.body.y += 3.0F * sit;
        // Hind legs fold, drop and move forward with the hips as the body tilts and lowers by 3 units.
        for (int i : new int[]{1, 3}) {
            this.upper[i].xRot -= 1.2F * sit;
            this.upper[i].y += 6.0F * sit;
            this.upper[i].z -= 2.0F * sit;
            this.lower[i].xRot += 1.6F * sit;
        }
        // At full sit the front leg pivots move up 1.8 units.
        for (int i : new int[]{0, 2}) {
            this.upper[i].y -= 1.8F * sit;
        }
        // head inherits the body's -0.45 tilt as its child, so adding 0.3 leaves a net -0.15 on
        // top of any sniff pitch.
        this.head.xRot += 0.3F * sit; // head pitch while seated

        // Tail: sway + occasional tip flick
        this.tail.zRot = Mth.sin(age * 0.08F) * 0.12F + Mth.cos(pos * 0.3331F) * 0.15F * walking;
        // The flick runs only while sin(age × 0.023) exceeds 0.9, about 39 of every 273 ticks.
        // During that window it adds a 0.4-rad swing with a period of about 8 ticks, which can
        // start mid-swing because the gate is a hard threshold.
        this.tailTip.yRot = Mth.sin(age * 0.11F) * 0.35F
                + (Mth.sin(age * 0.023F) > 0.9F ? Mth.sin(age * 0.8F) * 0.4F : 0.0F);
        // Pitches the tip on its own cycle of about 90 ticks, independent of walking.
        this.tailTip.xRot = Mth.cos(age * 0.07F) * 0.15F;
    }
}
