package com.norvanex.cityworldzoo.client.model;

import net.minecraft.util.Mth;

/**
 * Shared idle-scheduling helpers.
 */
public final class Idle {

    private Idle() {
    }

    /**
     * Ramps from 0 to 1 as a sine of the given frequency and phase rises past
     * {@code threshold}, reaching 1 at {@code threshold + width}.
     */
    public static float window(final float age, final float freq, final float phase, final float threshold, final float width) {
        // The sine is shifted by threshold and divided by width, then clamped. Example: threshold
        // 0.8 and width 0.1 gives 0 at a sine of 0.8 and 1 from 0.9. A zero width divides by zero.
        return Mth.clamp((Mth.sin(age * freq + phase) - threshold) / width, 0f, 1f);
    }

}
