/*
 * Draws rhesus macaques with one texture for every age, and copies the entity's climbing and
 * sitting flags into the render state on each extraction so the model can pose from them.
 */
package com.norvanex.cityworldzoo.client.renderer;

import com.norvanex.cityworldzoo.client.model.MacaqueModel;
import com.norvanex.cityworldzoo.entity.RhesusMacaque;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;

public class MacaqueRenderer extends ZooRenderer<RhesusMacaque, MacaqueRenderState, MacaqueModel> {
    public MacaqueRenderer(
        EntityRendererProvider.Context context, MacaqueModel adult, MacaqueModel baby, float shadow, Identifier texture
    ) {
        super(context, adult, baby, shadow, texture, texture, MacaqueRenderState::new);
    }

    @Override
    public void extractRenderState(RhesusMacaque entity, MacaqueRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // Each flag is copied on its own, so a state with both true reaches the model unchanged.
        state.climbing = entity.isClimbing();
        state.sitting = entity.isSitting();
    }
}
