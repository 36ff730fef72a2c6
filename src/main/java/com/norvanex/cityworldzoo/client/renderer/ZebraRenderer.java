/*
 * Draws zebras and swaps to a separate bitten texture whenever the entity reports it is bitten,
 * refreshing that flag on each extraction.
 */
package com.norvanex.cityworldzoo.client.renderer;

import com.norvanex.cityworldzoo.client.model.ZebraModel;
import com.norvanex.cityworldzoo.entity.Zebra;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;

public class ZebraRenderer extends ZooRenderer<Zebra, ZebraRenderState, ZebraModel> {
    /**
     * Texture used in place of the normal one while the state's bitten flag is set.
     */
    private final Identifier bitten;

    public ZebraRenderer(
        EntityRendererProvider.Context context, ZebraModel adult, ZebraModel baby, float shadow,
        Identifier texture, Identifier bitten
    ) {
        super(context, adult, baby, shadow, texture, texture, ZebraRenderState::new);
        this.bitten = bitten;
    }

    @Override
    public Identifier getTextureLocation(ZebraRenderState state) {
        // Bitten wins for babies too; otherwise the base class chooses by age, and here it gets
        // the same texture for both ages.
        return state.bitten ? bitten : super.getTextureLocation(state);
    }

    @Override
    public void extractRenderState(Zebra entity, ZebraRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.bitten = entity.isBitten();
    }
}
