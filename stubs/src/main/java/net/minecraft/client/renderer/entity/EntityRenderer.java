// Plain stand-in for Minecraft's EntityRenderer (net.minecraft.client.renderer.entity): only what CityWorld: Zoo and its tests call.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

/**
 * Draws entities of type T each frame in two steps: copy what drawing needs into a render state S,
 * then submit the state for drawing.
 */
public abstract class EntityRenderer<T extends Entity, S> {
    public abstract S createRenderState();

    /**
     * Abstract here; Minecraft's fills position and shared fields.
     */
    public abstract void extractRenderState(T entity, S state, float partialTicks);

    public abstract void submit(S state, PoseStack pose, SubmitNodeCollector nodes, CameraRenderState camera);
}
