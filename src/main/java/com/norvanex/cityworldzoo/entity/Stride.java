package com.norvanex.cityworldzoo.entity;

/**
 * Leg geometry of a mob, used to derive the speed of its walk animation.
 */
public record Stride(float hip, float swing) {
    public static final float CYCLE = 9.43138F;

    public static final Stride GIRAFFE = new Stride(37.5F, 0.22F);
    public static final Stride ELEPHANT = new Stride(25, 0.32F);
    public static final Stride DEER = new Stride(9.6F, 0.5F);
    public static final Stride RHESUS_MACAQUE = new Stride(6, 0.45F);
    public static final Stride ZEBRA = new Stride(14, 0.45F);
    public static final Stride LION = new Stride(11, 0.5F);
    public static final Stride TIGER = new Stride(16, 0.45F);
    public static final Stride BROWN_BEAR = new Stride(12, 0.5F);

    /**
     * @return the walk cycle rate for this stride.
     */
    public float cadence() {
        // Rate grows as the legs shrink, e.g. elephant: 9.43138 / (25 × sin 0.32) ≈ 1.2; a zero
        // hip or swing divides by zero.
        return CYCLE / (this.hip * (float) Math.sin(this.swing));
    }
}
