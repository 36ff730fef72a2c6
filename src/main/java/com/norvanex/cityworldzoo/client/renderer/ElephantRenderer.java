/*
 * Draws elephants through the shared zoo renderer using one texture for adults and babies, and
 * copies the entity's tusk flag into the render state on each extraction.
 */
package com.norvanex.cityworldzoo.client.renderer;

import com.norvanex.cityworldzoo.client.model.ElephantModel;
import com.norvanex.cityworldzoo.entity.Elephant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;

public class ElephantRenderer extends ZooRenderer<Elephant, ElephantRenderState, ElephantModel> {
    public ElephantRenderer(
        EntityRendererProvider.Context context, ElephantModel adult, ElephantModel baby, float shadow, Identifier texture
    ) {
        super(context, adult, baby, shadow, texture, texture, ElephantRenderState::new);
    }

    @Override
    public void extractRenderState(Elephant entity, ElephantRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // Babies never show tusks even when the synced flag is true, because the entity
        // constructor rolls the flag for every elephant whatever its age.
        state.tusked = entity.isTusked() && !entity.isBaby();
    }
}
