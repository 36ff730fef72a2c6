package com.norvanex.cityworldzoo.client.model;

import com.norvanex.cityworldzoo.entity.Stride;

import net.minecraft.util.Mth;

/**
 * Shared walk-cycle constants. A leg's phase is {@code pos * 0.6662 (+ π)}; in radians one cycle is
 * {@code TAU/0.6662 ≈ 9.43} pos-units, and {@code HALF_STRIDE_UNITS = 2·CYCLE}. Each model turns its own leg
 * length into a swing amplitude with {@code asin(min(1, HALF_STRIDE_UNITS / (2·legLength)))} — so long-legged
 * rigs swing less and short ones swing more.
 */
public final class Gait {

	/** pos-units per walk cycle (≈ 2π / 0.6662). */
	public static final float CYCLE = Stride.CYCLE;

	/** pos-units for half a stride ({@code = 2·CYCLE}). */
	public static final float HALF_STRIDE_UNITS = 2.0f * CYCLE;

	/** Swing amplitude (rad) for a leg of the given length, capped at π/2. */
	public static float swing(final float legUnits) {
		// max(1, legUnits) avoids division by zero or a negative length; min(1, …) keeps asin in
		// range. For legUnits 19: 18.86/38 ≈ 0.496, asin ≈ 0.52 rad. Any leg of 9.43 units or less
		// hits the π/2 cap.
		return (float) Math.asin(Math.min(1.0f, HALF_STRIDE_UNITS / (2.0f * Math.max(1.0f, legUnits))));
	}

	/**
	 * Shared easing ramp: walk amplitude = {@code swing · ramp(speed)}, so the stride eases in/out as speed crosses
	 * zero — legs settle into a neutral stand instead of snapping.
	 */
	public static float ramp(final float walkAnimationSpeed) {
		// Full amplitude from speed 1/6 up; speed 0.1 gives 0.6; zero or negative gives 0.
		return Mth.clamp(walkAnimationSpeed * 6.0f, 0.0f, 1.0f);
	}

	/**
	 * Holds only static members; no instances.
	 */
	private Gait() {}
}
