/*
 * Builds the elephant's mesh at a fixed uniform scale and poses it each frame from an
 * ElephantRenderState. The constructor looks parts up by the names mesh() gives them, so the two
 * must stay in step. createBodyLayer and createBabyLayer both start from mesh(). setupAnim sets
 * tusk visibility and head look, then layers on leg swing, trunk sway and curl, ear motion and
 * tail swish, each driven by walk position, walk speed or age in ticks. Gait.ramp turns walk speed
 * into a 0–1 weight that blends walking motion in and resting motion out.
 */
package com.norvanex.cityworldzoo.client.model;

import com.norvanex.cityworldzoo.client.renderer.ElephantRenderState;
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

/**
 * Pachyderm body: long box torso, head block with trunk, ears, tail, tusks. Trunk, ears and tail animate (trunk
 * swaying and an idle curl, ears fanning or flapping, tail swishing); tusks show only when the state is tusked.
 * Legs use the elephant {@link Stride}.
 */

public class ElephantModel extends EntityModel<ElephantRenderState> {

	/**
	 * Uniform factor that both layer factories apply to the whole mesh after it is built, so the
	 * box sizes and offsets in mesh() are in unscaled units.
	 */
	private static final float SCALE = 1.3150685f;

	private final ModelPart head;
	private final ModelPart trunk;
	private final ModelPart trunkTip;
	private final ModelPart leftEar;
	private final ModelPart rightEar;
	private final ModelPart tail;
	private final ModelPart leftTusk;
	private final ModelPart rightTusk;

	/**
	 * Parallel to lower by index, filled in legNames order. setupAnim relies on that order:
	 * indices 0–1 swing in one phase and indices 2–3 half a cycle later.
	 */
	private final ModelPart[] upper; // LF, RH, RF, LH
	private final ModelPart[] lower;

	/**
	 * Each getChild name must match one that mesh() defines. The legs hang from root rather than
	 * body, while head, trunk, ears, tusks and tail all descend from body.
	 */
	public ElephantModel(final ModelPart root) {
		super(root);
		final ModelPart body = root.getChild("body");
		this.head = body.getChild("head");
		this.trunk = this.head.getChild("trunk");
		this.trunkTip = this.trunk.getChild("trunk_tip");
		this.leftEar = this.head.getChild("left_ear");
		this.rightEar = this.head.getChild("right_ear");
		this.tail = body.getChild("tail");
		this.leftTusk = this.head.getChild("left_tusk");
		this.rightTusk = this.head.getChild("right_tusk");
		final String[] legNames = {"left_front", "right_hind", "right_front", "left_hind"};
		this.upper = new ModelPart[4];
		this.lower = new ModelPart[4];
		for (int i = 0; i < 4; i++) {
			this.upper[i] = root.getChild(legNames[i] + "_leg");
			this.lower[i] = this.upper[i].getChild(legNames[i] + "_lower");
		}
	}

	public static LayerDefinition createBodyLayer() {
		// The 128×128 texture sheet is what the texOffs values in mesh() index into.
		return LayerDefinition.create(mesh(), 128, 128).apply(MeshTransformer.scaling(SCALE));
	}

	public static LayerDefinition createBabyLayer() {
		// Same scaled mesh, then shrunk by the baby transform.
		return LayerDefinition.create(mesh(), 128, 128)
			.apply(MeshTransformer.scaling(SCALE))
			.apply(new BabyModelTransform(Set.of()));
	}

	/**
	 * Builds a new unscaled definition on every call, so each layer factory applies its transforms
	 * to its own copy.
	 */
	private static MeshDefinition mesh() {
		final MeshDefinition mesh = new MeshDefinition();
		final PartDefinition root = mesh.getRoot();

		final PartDefinition body = root.addOrReplaceChild("body",
				CubeListBuilder.create().texOffs(0, 0).addBox(-7.0f, -8.0f, -11.0f, 14.0f, 16.0f, 26.0f),
				PartPose.offset(0.0f, 0.0f, 0.0f));

		// The head pivots at the body's front face (z −11), three units up. Its boxes reach
		// forward of that pivot, so rotating the head swings it around the neck.
		final PartDefinition head = body.addOrReplaceChild("head",
			CubeListBuilder.create()
					.texOffs(81, 0).addBox(-5.5f, -9.0f, -8.0f, 11.0f, 13.0f, 9.0f, new CubeDeformation(0.2f, 0.0f, 0.0f))
					.texOffs(81, 80).addBox(-5.0f, 1.0f, -7.65f, 10.0f, 7.0f, 8.0f, new CubeDeformation(0.0f, 0.0f, -0.15f)),
				PartPose.offset(0.0f, -3.0f, -11.0f));

		// Ears pivot at the head's sides (x ±5.1) with boxes growing outward, the left toward +x
		// and the right toward −x. This is why setupAnim adds to one ear's yRot and subtracts from
		// the other's.
		head.addOrReplaceChild("left_ear",
				CubeListBuilder.create().texOffs(0, 43)
						.addBox(0.0f, -8.0f, -1.1f, 9.0f, 16.0f, 2.0f, new CubeDeformation(0.0f, 0.0f, -0.2f)),
				PartPose.offset(5.1f, -1.5f, -0.5f));
		head.addOrReplaceChild("right_ear",
				CubeListBuilder.create().texOffs(23, 43)
						.addBox(-9.0f, -8.0f, -1.1f, 9.0f, 16.0f, 2.0f, new CubeDeformation(0.0f, 0.0f, -0.2f)),
				PartPose.offset(-5.1f, -1.5f, -0.5f));

		// The trunk hangs from the lower front of the head. trunk_tip pivots 9.5 down, near the
		// trunk box's lower end, so the tip's rotation stacks on the trunk's and the trunk bends
		// at two joints.
		final PartDefinition trunk = head.addOrReplaceChild("trunk",
				CubeListBuilder.create().texOffs(46, 43)
						.addBox(-3.5f, -2.0f, -3.5f, 7.0f, 12.0f, 6.0f, new CubeDeformation(0.15f, 0.0f, 0.2f)),
				PartPose.offset(0.0f, 4.0f, -7.0f));
		trunk.addOrReplaceChild("trunk_tip",
				CubeListBuilder.create().texOffs(54, 62)
						.addBox(-3.0f, -0.5f, -3.0f, 6.0f, 10.0f, 6.0f, new CubeDeformation(0.1f, 0.0f, 0.0f)),
				PartPose.offset(0.0f, 9.5f, -0.5f));

		// Tusks sit low at the head's front corners and each carries a forward piece added at the
		// end of mesh(). Hiding a tusk in setupAnim hides that child with it.
		final PartDefinition lefttusk = head.addOrReplaceChild("left_tusk",
				CubeListBuilder.create().texOffs(42, 97)
						.addBox(-1.0f, -2.9f, -1.2f, 2.0f, 7.0f, 2.0f, new CubeDeformation(0.0f, 0.1f, 0.1f)),
				PartPose.offset(5.1f, 7.0f, -6.0f));
		final PartDefinition righttusk = head.addOrReplaceChild("right_tusk",
				CubeListBuilder.create().texOffs(51, 97)
						.addBox(-1.0f, -2.9f, -1.2f, 2.0f, 7.0f, 2.0f, new CubeDeformation(0.0f, 0.1f, 0.1f)),
				PartPose.offset(-5.1f, 7.0f, -6.0f));

		// Legs: a 10-tall upper box hanging from its pivot, with a 9-tall lower part (plus a thin rim) below it.
		// Forelegs at z -7.5, hindlegs at z +11.5.
		final PartDefinition leftfrontleg = root.addOrReplaceChild("left_front_leg",
				CubeListBuilder.create().texOffs(73, 43)
						.addBox(-3.0f, 0.0f, -3.5f, 6.0f, 10.0f, 7.0f, new CubeDeformation(-0.1f, 0.0f, -0.1f)),
				PartPose.offset(4.0f, 5.0f, -7.5f));
		// The lower pivot at y 10 matches the upper box's bottom, so the knee bends where the two
		// boxes meet.
		leftfrontleg.addOrReplaceChild("left_front_lower",
				CubeListBuilder.create().texOffs(79, 62)
						.addBox(-3.0f, 0.0f, -3.5f, 6.0f, 9.0f, 7.0f, new CubeDeformation(-0.1f, 0.0f, -0.1f))
						.texOffs(60, 97).addBox(-3.0f, -0.74f, -3.5f, 6.0f, 1.0f, 7.0f, new CubeDeformation(-0.13f, -0.24f, -0.13f)),
				PartPose.offset(0.0f, 10.0f, 0.0f));

		final PartDefinition lefthindleg = root.addOrReplaceChild("left_hind_leg",
				CubeListBuilder.create().texOffs(100, 43)
						.addBox(-3.0f, 0.0f, -3.5f, 6.0f, 10.0f, 7.0f, new CubeDeformation(-0.1f, 0.0f, -0.1f)),
				PartPose.offset(4.0f, 5.0f, 11.5f));
		lefthindleg.addOrReplaceChild("left_hind_lower",
				CubeListBuilder.create().texOffs(0, 80)
						.addBox(-3.0f, 0.0f, -3.5f, 6.0f, 9.0f, 7.0f, new CubeDeformation(-0.1f, 0.0f, -0.1f))
						.texOffs(87, 97).addBox(-3.0f, -0.74f, -3.5f, 6.0f, 1.0f, 7.0f, new CubeDeformation(-0.13f, -0.24f, -0.13f)),
				PartPose.offset(0.0f, 10.0f, 0.0f));

		final PartDefinition rightfrontleg = root.addOrReplaceChild("right_front_leg",
				CubeListBuilder.create().texOffs(0, 62)
						.addBox(-3.0f, 0.0f, -3.5f, 6.0f, 10.0f, 7.0f, new CubeDeformation(-0.1f, 0.0f, -0.1f)),
				PartPose.offset(-4.0f, 5.0f, -7.5f));
		rightfrontleg.addOrReplaceChild("right_front_lower",
				CubeListBuilder.create().texOffs(27, 80)
						.addBox(-3.0f, 0.0f, -3.5f, 6.0f, 9.0f, 7.0f, new CubeDeformation(-0.1f, 0.0f, -0.1f))
						.texOffs(0, 108).addBox(-3.0f, -0.74f, -3.5f, 6.0f, 1.0f, 7.0f, new CubeDeformation(-0.13f, -0.24f, -0.13f)),
				PartPose.offset(0.0f, 10.0f, 0.0f));

		final PartDefinition righthindleg = root.addOrReplaceChild("right_hind_leg",
				CubeListBuilder.create().texOffs(27, 62)
						.addBox(-3.0f, 0.0f, -3.5f, 6.0f, 10.0f, 7.0f, new CubeDeformation(-0.1f, 0.0f, -0.1f)),
				PartPose.offset(-4.0f, 5.0f, 11.5f));
		righthindleg.addOrReplaceChild("right_hind_lower",
				CubeListBuilder.create().texOffs(54, 80)
						.addBox(-3.0f, 0.0f, -3.5f, 6.0f, 9.0f, 7.0f, new CubeDeformation(-0.1f, 0.0f, -0.1f))
						.texOffs(27, 108).addBox(-3.0f, -0.74f, -3.5f, 6.0f, 1.0f, 7.0f, new CubeDeformation(-0.13f, -0.24f, -0.13f)),
				PartPose.offset(0.0f, 10.0f, 0.0f));

		// tail: offset 0,-7,12; rotation 0.524,0,0
		body.addOrReplaceChild("tail",
				CubeListBuilder.create()
						.texOffs(118, 80).addBox(-0.5f, 0.0f, -0.15f, 1.0f, 11.0f, 1.0f, new CubeDeformation(0.15f, 0.0f, 0.15f))
						.texOffs(54, 108).addBox(-1.0f, 10.0f, -0.6f, 2.0f, 2.0f, 2.0f, new CubeDeformation(0.0f, 0.2f, -0.1f)),
				PartPose.offsetAndRotation(0.0f, -7.0f, 12.0f, 0.524f, 0.0f, 0.0f));

		// forward_tusk (sub of tusk): offset -0,3.5,-0.5; rotation -0.314,0,0
		lefttusk.addOrReplaceChild("left_tusk_forward_tusk",
				CubeListBuilder.create().texOffs(0, 97)
						.addBox(-1.0f, -0.95f, -7.6f, 2.0f, 2.0f, 8.0f, new CubeDeformation(0.15f, 0.15f, -0.1f)),
				PartPose.offsetAndRotation(0.0f, 3.5f, -0.5f, -0.314f, 0.0f, 0.0f));
		righttusk.addOrReplaceChild("right_tusk_forward_tusk",
				CubeListBuilder.create().texOffs(21, 97)
						.addBox(-1.0f, -0.95f, -7.6f, 2.0f, 2.0f, 8.0f, new CubeDeformation(0.15f, 0.15f, -0.1f)),
				PartPose.offsetAndRotation(0.0f, 3.5f, -0.5f, -0.314f, 0.0f, 0.0f));

		return mesh;
	}

	@Override
	public void setupAnim(final ElephantRenderState state) {
		// Runs before any part is touched here. The later += steps add on top of the pose it sets.
		super.setupAnim(state);
		// Rewritten every frame, so a change in the tusked flag shows or hides the tusks on the
		// next render.
		this.leftTusk.visible = state.tusked;
		this.rightTusk.visible = state.tusked;

		final float rad = (float) (Math.PI / 180.0);
		final float pos = state.walkAnimationPos;
		final float speed = state.walkAnimationSpeed;
		final float age = state.ageInTicks;
		// State angles are in degrees and the head follows only 60% of them. For example, yRot 50°
		// gives 50 × 0.01745 × 0.6 ≈ 0.52 rad.
		this.head.yRot = state.yRot * rad * 0.6f;
		this.head.xRot = state.xRot * rad * 0.6f;

		// Walk: proportional stride (elephant's tall legs swing wide) scaled by a shared easing ramp.
		final float walking = Gait.ramp(speed);
		final float amp = Stride.ELEPHANT.swing() * walking;
		for (int i = 0; i < 4; i++) {
			// Legs 0–1 (left front, right hind) take phase pos × 0.6662 and legs 2–3 add π.
			// Diagonal pairs therefore move together and opposite the other pair.
			final float phase = pos * 0.6662f + (i < 2 ? 0f : (float) Math.PI);
			this.upper[i].xRot += Mth.cos(phase) * amp;
			// max(0, sin) lets the lower leg bend only in the half of the cycle where sin is
			// positive, by up to 1.2× the upper swing. In the other half it stays straight.
			this.lower[i].xRot += Math.max(0.0f, Mth.sin(phase)) * amp * 1.2f;
		}

		// Trunk: a slow idle sway plus a walk sway that eases out as the walk slows to a stand.
		final float sway = Mth.cos(age * 0.07f) * 0.08f + Mth.cos(pos * 0.6662f) * 0.25f * walking;
		this.trunk.xRot += sway;
		// Assigned, not added: a side-to-side sway of ±0.1 rad over about 126 ticks.
		this.trunk.yRot = Mth.sin(age * 0.05f) * 0.1f;
		// The tip takes 80% of the trunk's sway plus its own ±0.12 wave, lagging the idle sway by
		// 0.8 rad, so the tip trails the trunk.
		this.trunkTip.xRot += sway * 0.8f + Mth.cos(age * 0.07f + 0.8f) * 0.12f;

		// Occasional idle curl of the trunk, faded out while walking.
		final float grab = Idle.window(age, 0.011f, 2.0f, 0.8f, 0.1f) * (1f - walking);
		// The tip curls further than the base (1.6 against 0.9 per unit of grab) in the same
		// direction, so the trunk hooks.
		this.trunk.xRot -= 0.9f * grab;
		this.trunkTip.xRot -= 1.6f * grab;

		// Ears: a slow fan while walking; at rest they flap, the right one slightly out of phase.
		final float fan = Mth.sin(age * 0.09f) * 0.22f;
		final float idle = (1f - walking);
		final float flapL = Mth.sin(age * 0.16f) * 0.55f;
		final float flapR = Mth.sin(age * 0.16f + 0.6f) * 0.55f;
		// At rest (idle 1) this is 0.1 + 0.25 + flapL, ranging from −0.2 to 0.9 rad. At full walk
		// it is 0.1 ± 0.22. The right ear subtracts the same terms to mirror its box, which
		// extends toward −x.
		this.leftEar.yRot += 0.1f + fan * walking + (0.25f + flapL) * idle;
		this.rightEar.yRot -= 0.1f + fan * walking + (0.25f + flapR) * idle;

		// Tail swishes gently from side to side.
		this.tail.zRot = Mth.sin(age * 0.12f + 1f) * 0.3f;
	}
}
