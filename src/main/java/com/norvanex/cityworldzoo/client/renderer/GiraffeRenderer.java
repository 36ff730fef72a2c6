/*
 * Draws giraffes with one shared texture and gives the render state the vector from the giraffe to
 * the leaf it is browsing, if there is one.
 */
package com.norvanex.cityworldzoo.client.renderer;

import com.norvanex.cityworldzoo.client.model.GiraffeModel;
import com.norvanex.cityworldzoo.entity.Giraffe;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

public class GiraffeRenderer extends ZooRenderer<Giraffe, GiraffeRenderState, GiraffeModel> {
    public GiraffeRenderer(
        EntityRendererProvider.Context context, GiraffeModel adult, GiraffeModel baby, float shadow, Identifier texture
    ) {
        super(context, adult, baby, shadow, texture, texture, GiraffeRenderState::new);
    }

    @Override
    public void extractRenderState(Giraffe entity, GiraffeRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // World-space block centre minus entity position, not rotated by body yaw; e.g. leaf
        // (10,20,5) has centre (10.5,20.5,5.5), so a giraffe at (9.5,16,5.5) gets (1.0,4.5,0.0).
        state.browse = entity.browsing().map(pos -> Vec3.atCenterOf(pos).subtract(entity.position())).orElse(null);
    }
}
