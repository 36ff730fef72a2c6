/*
 * Render snapshot adding whether the bitten texture should be used.
 */
package com.norvanex.cityworldzoo.client.renderer;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class ZebraRenderState extends LivingEntityRenderState {
    public boolean bitten;
}
