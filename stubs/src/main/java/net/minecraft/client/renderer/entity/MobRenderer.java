// Plain stand-in for Minecraft's MobRenderer (net.minecraft.client.renderer.entity): only what CityWorld: Zoo and its tests call.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;

/** Renders a mob with one model, posed from the living render state, and one texture per state. */
public abstract class MobRenderer<T extends Mob, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> {
    protected M model;

    protected MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        // shadowRadius is ignored here; Minecraft sizes the mob's shadow by it.
        this.model = model;
    }

    public abstract Identifier getTextureLocation(S state);

    @Override
    public void extractRenderState(T entity, S state, float partialTicks) {
        state.isBaby = entity.isBaby();
        state.ageInTicks = entity.tickCount + partialTicks;
        state.walkAnimationPos = entity.walkAnimation.position(partialTicks);
        state.walkAnimationSpeed = entity.walkAnimation.speed(partialTicks);
        state.yRot = wrapDegrees(entity.yHeadRot - entity.yBodyRot);
        state.xRot = entity.getXRot();
        state.bodyRot = entity.yBodyRot;
    }

    /** Poses the model for the state and hands it on with the state's texture. */
    @Override
    public void submit(S state, PoseStack pose, SubmitNodeCollector nodes, CameraRenderState camera) {
        model.setupAnim(state);
        nodes.submitModel(model, getTextureLocation(state));
    }

    /** The same angle in [-180, 180). */
    private static float wrapDegrees(float degrees) {
        float d = degrees % 360.0f;
        return d >= 180.0f ? d - 360.0f : d < -180.0f ? d + 360.0f : d;
    }
}
