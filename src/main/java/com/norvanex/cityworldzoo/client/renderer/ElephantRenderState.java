/*
 * Render snapshot adding a tusk flag to the standard living-entity fields.
 */
package com.norvanex.cityworldzoo.client.renderer;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class ElephantRenderState extends LivingEntityRenderState {
    public boolean tusked;
}
