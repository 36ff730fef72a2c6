/*
 * Render snapshot adding the offset to a leaf block being browsed.
 */
package com.norvanex.cityworldzoo.client.renderer;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class GiraffeRenderState extends LivingEntityRenderState {
    /**
     * Null when the giraffe is not browsing.
     */
    public @Nullable Vec3 browse;
}
