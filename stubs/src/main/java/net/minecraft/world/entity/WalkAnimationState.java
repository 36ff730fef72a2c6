// Plain stand-in for Minecraft's WalkAnimationState (net.minecraft.world.entity): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity;

/**
 * The walk cycle of a living entity: its speed eases toward the target each tick, and the cycle
 * position advances by speed times the rate given with it.
 */
public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;
    private float rate;

    public void update(float target, float inertia, float scale) {
        speedOld = speed;
        speed += (target - speed) * inertia;
        rate = scale;
        position += speed * scale;
    }

    public float position() { return position; }

    /** The position between the previous tick (0) and this one (1). */
    public float position(float partial) { return position - speed * rate * (1.0F - partial); }

    public float speed(float partial) { return speedOld + (speed - speedOld) * partial; }
}
