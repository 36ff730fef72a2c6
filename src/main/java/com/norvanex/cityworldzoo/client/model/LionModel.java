/*
 * Builds the lion's mesh and poses it each frame from a LivingEntityRenderState. mesh() defines a
 * part tree in which head and tail hang under body, while the four upper legs hang directly under
 * the root, each with a lower segment. The constructor looks those parts up by the same names, so
 * renaming one in mesh() breaks construction. setupAnim layers several motions: a head bob, a trot
 * in which diagonal legs swing together, an idle sitting pose weighted against walking, and a tail
 * sway with periodic flicks.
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

public class LionModel extends EntityModel<LivingEntityRenderState> {

    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart tail;
    /**
     * Indexed in the order of the constructor's name array: 0 left front, 1 right hind, 2 right
     * front, 3 left hind. setupAnim pairs 0 and 1 against 2 and 3 in the gait, and treats 1 and 3
     * as the hind legs when sitting.
     */
    private final ModelPart[] upper;
    private final ModelPart[] lower;

    public LionModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.head = this.body.getChild("head");
        this.tail = this.body.getChild("tail");
        // Reordering these names changes which legs share a gait phase and which legs fold when
        // seated.
        String[] legs = {"left_front", "right_hind", "right_front", "left_hind"};
        this.upper = new ModelPart[4];
        this.lower = new ModelPart[4];
        for (int i = 0; i < 4; i++) {
            this.upper[i] = root.getChild(legs[i] + "_leg");
            this.lower[i] = this.upper[i].getChild(legs[i] + "_lower");
        }
    }

    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.create(mesh(), 64, 128);
    }

    public static LayerDefinition createBabyLayer() {
        return LayerDefinition.create(mesh(), 64, 128)
                .apply(new BabyModelTransform(Set.of()));
    }

    private static MeshDefinition mesh() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Legs are added to root, not body, so they do not inherit the body's tilt or drop, and
        // setupAnim must shift them itself.
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.0F, -4.0F, -4.0F, 8.0F, 10.0F, 15.0F)
                        .texOffs(0, 52).addBox(-4.5F, -5.0F, -11.0F, 9.0F, 12.0F, 10.0F),
                PartPose.offset(0.0F, 10.0F, 1.0F));

        PartDefinition head = body.addOrReplaceChild("head",
                CubeListBuilder.create()
                        .texOffs(0, 26).addBox(-7.0F, -8.0F, -8.0F, 14.0F, 16.0F, 9.0F)
                        .texOffs(31, 75).addBox(-4.5F, -5.0F, -10.25F, 9.0F, 11.0F, 2.0F, new CubeDeformation(0.0F, 0.0F, 0.25F))
                        .texOffs(45, 122).addBox(3.3F, -6.0F, -10.0F, 2.0F, 2.0F, 1.0F)
                        .texOffs(52, 122).addBox(-5.3F, -6.0F, -10.0F, 2.0F, 2.0F, 1.0F),
                PartPose.offset(0.0F, 0.0F, -10.0F));

        PartDefinition leftfrontleg = root.addOrReplaceChild("left_front_leg",
                CubeListBuilder.create()
                        .texOffs(0, 90).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(-0.25F, 0.0F, 0.0F)),
                PartPose.offset(3.5F, 13.0F, -6.5F));
        // The offset of 6 equals the upper box's height (y 0 to 6), so this knee pivot sits at the
        // bottom of the upper leg. The other three lower segments use the same offset.
        leftfrontleg.addOrReplaceChild("left_front_lower",
                CubeListBuilder.create()
                        .texOffs(17, 101).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(-0.25F, 0.0F, 0.0F))
                        .texOffs(47, 112).addBox(-1.5F, -0.74F, -2.0F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.22F, -0.24F, -0.03F)),
                PartPose.offset(0.0F, 6.0F, 0.0F));

        PartDefinition lefthindleg = root.addOrReplaceChild("left_hind_leg",
                CubeListBuilder.create()
                        .texOffs(17, 90).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(-0.25F, 0.0F, 0.0F)),
                PartPose.offset(3.5F, 13.0F, 9.0F));
        lefthindleg.addOrReplaceChild("left_hind_lower",
                CubeListBuilder.create()
                        .texOffs(34, 101).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(-0.25F, 0.0F, 0.0F))
                        .texOffs(0, 122).addBox(-1.5F, -0.74F, -2.0F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.22F, -0.24F, -0.03F)),
                PartPose.offset(0.0F, 6.0F, 0.0F));

        PartDefinition rightfrontleg = root.addOrReplaceChild("right_front_leg",
                CubeListBuilder.create()
                        .texOffs(34, 90).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(-0.25F, 0.0F, 0.0F)),
                PartPose.offset(-3.5F, 13.0F, -6.5F));
        rightfrontleg.addOrReplaceChild("right_front_lower",
                CubeListBuilder.create()
                        .texOffs(0, 112).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(-0.25F, 0.0F, 0.0F))
                        .texOffs(15, 122).addBox(-1.5F, -0.74F, -2.0F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.22F, -0.24F, -0.03F)),
                PartPose.offset(0.0F, 6.0F, 0.0F));

        PartDefinition righthindleg = root.addOrReplaceChild("right_hind_leg",
                CubeListBuilder.create()
                        .texOffs(0, 101).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(-0.25F, 0.0F, 0.0F)),
                PartPose.offset(-3.5F, 13.0F, 9.0F));
        righthindleg.addOrReplaceChild("right_hind_lower",
                CubeListBuilder.create()
                        .texOffs(17, 112).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(-0.25F, 0.0F, 0.0F))
                        .texOffs(30, 122).addBox(-1.5F, -0.74F, -2.0F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.22F, -0.24F, -0.03F)),
                PartPose.offset(0.0F, 6.0F, 0.0F));

        body.addOrReplaceChild("tail",
                CubeListBuilder.create()
                        .texOffs(54, 75).addBox(-1.0F, 0.0F, -0.25F, 2.0F, 10.0F, 2.0F, new CubeDeformation(-0.25F, 0.0F, -0.25F))
                        .texOffs(34, 112).addBox(-1.5F, 9.15F, -0.7F, 3.0F, 3.0F, 3.0F, new CubeDeformation(-0.1F, 0.15F, -0.1F)),
                PartPose.offset(0.0F, -2.0F, 10.0F));

        head.addOrReplaceChild("head_muzzle",
                CubeListBuilder.create()
                        .texOffs(0, 75).addBox(-2.5F, -1.0F, -4.25F, 5.0F, 4.0F, 10.0F, new CubeDeformation(-0.1F, 0.0F, 0.25F)),
                PartPose.offsetAndRotation(0.0F, 2.0F, -10.0F, 0.436F, 0.0F, 0.0F));

        return mesh;
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        // Runs first because most changes below are relative (+= and -=), which assumes each part
        // starts the frame at the pose set in mesh().
        super.setupAnim(state);
        // This is pi / 180, converting the render state's degree angles to radians.
        final float rad = 0.017453292F;
        float pos = state.walkAnimationPos;
        // Used as a walking weight: it scales the walk motions below, and 1 minus it scales the
        // sitting pose, so the two blend rather than switch.
        float walking = Gait.ramp(state.walkAnimationSpeed);
        float age = state.ageInTicks;

        this.head.yRot = state.yRot * rad;
        this.head.xRot = state.xRot * rad + Mth.cos(pos * 0.6662F) * 0.04F * walking;

        float amp = Stride.LION.swing() * walking;
        for (int i = 0; i < 4; i++) {
            // Legs 0 and 1 (left front, right hind) run at phase 0 and legs 2 and 3 at phase pi,
            // which gives a diagonal trot.
            float phase = pos * 0.6662F + (i < 2 ? 0.0F : (float) Math.PI);
            this.upper[i].xRot += Mth.cos(phase) * amp;
            // The knee bends only on the half cycle where sin is positive. At phase pi/2 the upper
            // leg sits at cos = 0 while the knee bends by 0.8 × amp. At 3pi/2 the clamp holds the
            // knee at 0.
            this.lower[i].xRot += Math.max(0.0F, Mth.sin(phase)) * amp * 0.8F;
        }

        // Sitting while idle
        float sit = Idle.window(age, 0.007F, 2.0F, 0.35F, 0.15F) * (1.0F - walking);
        // At sit = 1 the body pitches by 0.45 rad and drops 3 units (positive y is down in model
        // space).
        this.body.xRot -= 0.45F * sit;
        this.body.y += 3.0F * sit;
        for (int i : new int[]{1, 3}) {
            this.upper[i].xRot -= 1.2F * sit;
            this.upper[i].y += 6.0F * sit;
            this.upper[i].z -= 2.0F * sit;
            this.lower[i].xRot += 1.6F * sit;
        }
        for (int i : new int[]{0, 2}) {
            this.upper[i].y -= 1.8F * sit;
        }
        // head is a child of body, so it inherits the -0.45 tilt. Adding 0.3 leaves a net pitch of
        // -0.15 at full sit.
        this.head.xRot += 0.3F * sit; // head pitch while seated

        // Tail: gentle sway + occasional flick/twitch
        this.tail.xRot = 0.15F + Mth.cos(pos * 0.3331F) * 0.1F * walking;
        // The flick runs only while sin(age × 0.019) exceeds 0.9, about 47 ticks of each 331-tick
        // period. During that window it adds a 0.3-rad swing with a period of about 9 ticks. The
        // gate is a hard threshold, so the flick can start mid-swing.
        this.tail.zRot = Mth.sin(age * 0.09F) * 0.15F
                + (Mth.sin(age * 0.019F) > 0.9F ? Mth.sin(age * 0.7F) * 0.3F : 0.0F);
    }
}
