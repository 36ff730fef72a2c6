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

/**
 * Heavy quadruped laid out like the lion model, without the mane: a deep body with a shoulder
 * hump, a broad head with a muzzle and round ears, two-segment legs and a short tail. The walk
 * rolls the body from side to side; standing still it now and then sways its head.
 */
public class BrownBearModel extends EntityModel<LivingEntityRenderState> {

    /**
     * body is the parent of head and tail, so the walk's roll in body.zRot carries both along,
     * while the legs stay level.
     */
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart tail;
    private final ModelPart[] upper;
    private final ModelPart[] lower;

    public BrownBearModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.head = this.body.getChild("head");
        this.tail = this.body.getChild("tail");
        // Leg order matters to setupAnim: indices 0 and 1 (left front, right hind) swing in phase
        // and 2 and 3 (right front, left hind) half a cycle later, giving a diagonal walk.
        String[] legs = {"left_front", "right_hind", "right_front", "left_hind"};
        this.upper = new ModelPart[4];
        this.lower = new ModelPart[4];
        for (int i = 0; i < 4; i++) {
            // Upper legs hang from the root rather than the body, so the body's roll does not
            // carry the feet off the ground.
            this.upper[i] = root.getChild(legs[i] + "_leg");
            this.lower[i] = this.upper[i].getChild(legs[i] + "_lower");
        }
    }

    public static LayerDefinition createBodyLayer() {
        // Texture is 128 wide by 64 tall; every texOffs below must stay inside that sheet.
        return LayerDefinition.create(mesh(), 128, 64);
    }

    public static LayerDefinition createBabyLayer() {
        // The cub reuses the same mesh and only applies a baby transform with an empty set of
        // part names.
        return LayerDefinition.create(mesh(), 128, 64)
                .apply(new BabyModelTransform(Set.of()));
    }

    private static MeshDefinition mesh() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Pivot at y=9 with a box from -5.5 to 5.5 spans y 3.5 to 14.5, covering the top 2.5 px of
        // the upper legs that start at y=12. Along z the offset of 1 gives -10 to 12, which holds
        // both leg pairs.
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-6.0F, -5.5F, -11.0F, 12.0F, 11.0F, 22.0F)
                        .texOffs(68, 0).addBox(-5.0F, -7.5F, -9.0F, 10.0F, 3.0F, 8.0F, new CubeDeformation(0.0F, 0.25F, 0.0F)), // hump
                PartPose.offset(0.0F, 9.0F, 1.0F));

        // An offset of z=-11 puts the head pivot on the body's front face. The head box then
        // reaches to z=-6 in head space and the muzzle to -9.
        PartDefinition head = body.addOrReplaceChild("head",
                CubeListBuilder.create()
                        .texOffs(68, 11).addBox(-4.0F, -4.0F, -6.0F, 8.0F, 8.0F, 6.0F)
                        .texOffs(96, 11).addBox(-2.5F, 0.0F, -9.0F, 5.0F, 4.0F, 3.0F) // muzzle
                        .texOffs(112, 11).addBox(2.0F, -6.0F, -3.0F, 2.0F, 2.0F, 1.0F) // ears
                        .texOffs(112, 14).addBox(-4.0F, -6.0F, -3.0F, 2.0F, 2.0F, 1.0F),
                PartPose.offset(0.0F, -1.0F, -11.0F));

        // Legs: 6 + 6 from the hip at y=12 down to the ground at y=24.
        PartDefinition leftfrontleg = root.addOrReplaceChild("left_front_leg",
                CubeListBuilder.create()
                        .texOffs(0, 33).addBox(-2.5F, 0.0F, -2.5F, 5.0F, 6.0F, 5.0F),
                PartPose.offset(3.5F, 12.0F, -7.0F));
        // The 6.0 offset equals the upper box height, so the knee sits at the upper leg's bottom.
        // The -0.1 deformation draws the lower segment a little inside the upper one on x and z.
        leftfrontleg.addOrReplaceChild("left_front_lower",
                CubeListBuilder.create()
                        .texOffs(0, 44).addBox(-2.5F, 0.0F, -2.5F, 5.0F, 6.0F, 5.0F, new CubeDeformation(-0.1F, 0.0F, -0.1F)),
                PartPose.offset(0.0F, 6.0F, 0.0F));

        PartDefinition lefthindleg = root.addOrReplaceChild("left_hind_leg",
                CubeListBuilder.create()
                        .texOffs(20, 33).addBox(-2.5F, 0.0F, -2.5F, 5.0F, 6.0F, 5.0F),
                PartPose.offset(3.5F, 12.0F, 8.0F));
        lefthindleg.addOrReplaceChild("left_hind_lower",
                CubeListBuilder.create()
                        .texOffs(20, 44).addBox(-2.5F, 0.0F, -2.5F, 5.0F, 6.0F, 5.0F, new CubeDeformation(-0.1F, 0.0F, -0.1F)),
                PartPose.offset(0.0F, 6.0F, 0.0F));

        PartDefinition rightfrontleg = root.addOrReplaceChild("right_front_leg",
                CubeListBuilder.create()
                        .texOffs(40, 33).addBox(-2.5F, 0.0F, -2.5F, 5.0F, 6.0F, 5.0F),
                PartPose.offset(-3.5F, 12.0F, -7.0F));
        rightfrontleg.addOrReplaceChild("right_front_lower",
                CubeListBuilder.create()
                        .texOffs(40, 44).addBox(-2.5F, 0.0F, -2.5F, 5.0F, 6.0F, 5.0F, new CubeDeformation(-0.1F, 0.0F, -0.1F)),
                PartPose.offset(0.0F, 6.0F, 0.0F));

        PartDefinition righthindleg = root.addOrReplaceChild("right_hind_leg",
                CubeListBuilder.create()
                        .texOffs(60, 33).addBox(-2.5F, 0.0F, -2.5F, 5.0F, 6.0F, 5.0F),
                PartPose.offset(-3.5F, 12.0F, 8.0F));
        righthindleg.addOrReplaceChild("right_hind_lower",
                CubeListBuilder.create()
                        .texOffs(60, 44).addBox(-2.5F, 0.0F, -2.5F, 5.0F, 6.0F, 5.0F, new CubeDeformation(-0.1F, 0.0F, -0.1F)),
                PartPose.offset(0.0F, 6.0F, 0.0F));

        // Short stub of a tail, tipped back from the rump.
        body.addOrReplaceChild("tail",
                CubeListBuilder.create()
                        .texOffs(96, 18).addBox(-1.5F, 0.0F, 0.0F, 3.0F, 3.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, -4.0F, 10.5F, 0.4F, 0.0F, 0.0F));

        return mesh;
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        super.setupAnim(state);
        // Degrees-to-radians factor, π/180; the render state carries head yaw and pitch in
        // degrees.
        final float rad = 0.017453292F;
        float pos = state.walkAnimationPos;
        // walking is a 0..1 weight that scales the gait and, as 1 - walking, gates the idle sway.
        float walking = Gait.ramp(state.walkAnimationSpeed);
        float age = state.ageInTicks;

        // The head hangs low and heavy, bobbing once per stride.
        this.head.yRot = state.yRot * rad;
        // 0.1 rad of baked droop. The cos runs at twice the leg frequency, so the head dips once
        // for each diagonal pair's step, by up to 0.05 rad at full walk.
        this.head.xRot = state.xRot * rad + 0.1F + Mth.cos(pos * 0.6662F * 2.0F) * 0.05F * walking;

        float amp = Stride.BROWN_BEAR.swing() * walking;
        for (int i = 0; i < 4; i++) {
            // Indices 0 and 1 get phase 0 and indices 2 and 3 get π. This is where the leg order
            // from the constructor takes effect.
            float phase = pos * 0.6662F + (i < 2 ? 0.0F : (float) Math.PI);
            // These use +=, relying on the base setupAnim call above to reset each pose first.
            this.upper[i].xRot += Mth.cos(phase) * amp;
            // max(0, sin) bends the knee on only half of each cycle and never backward. At 0.8 the
            // bend is slightly smaller than the upper swing.
            this.lower[i].xRot += Math.max(0.0F, Mth.sin(phase)) * amp * 0.8F;
        }
        // The weight shifts onto each diagonal pair in turn, rolling the body.
        this.body.zRot = Mth.cos(pos * 0.6662F) * 0.06F * walking;

        // Idle head sway: now and then, standing still, the head swings slowly side to side and
        // droops a little.
        float sway = Idle.window(age, 0.01F, 0.5F, 0.5F, 0.2F) * (1.0F - walking);
        // This adds onto the look yaw set above, so the sway plays around wherever the bear is
        // looking.
        this.head.yRot += Mth.sin(age * 0.15F) * 0.4F * sway;
        this.head.zRot = Mth.sin(age * 0.15F) * 0.1F * sway;
        // At full sway this adds 0.2 rad to the 0.1 baseline droop.
        this.head.xRot += 0.2F * sway;

        // Short tail: a small wag.
        this.tail.yRot = Mth.sin(age * 0.1F) * 0.15F;
    }
}
