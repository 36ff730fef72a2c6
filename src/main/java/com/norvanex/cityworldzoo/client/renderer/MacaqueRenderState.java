/*
 * Render snapshot adding climbing and sitting pose flags for the macaque model.
 */
package com.norvanex.cityworldzoo.client.renderer;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class MacaqueRenderState extends LivingEntityRenderState {
    public boolean climbing;
    public boolean sitting;
}
