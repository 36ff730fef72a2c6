// Plain stand-in for Minecraft's LivingEntityRenderState (net.minecraft.client.renderer.entity.state): only what CityWorld: Zoo and its tests call.
package net.minecraft.client.renderer.entity.state;

/** What a living entity's model needs for one frame, copied from the entity. Angles in degrees. */
public class LivingEntityRenderState {
    public boolean isBaby;
    public float ageInTicks;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
    /** Head yaw relative to the body. */
    public float yRot;
    /** Head pitch. */
    public float xRot;
    public float bodyRot;
}
