/*
 * Base mob renderer for the zoo animals that chooses an adult or a baby model and texture from the
 * render state's baby flag. Subclasses pass a factory for their own render-state type and fill
 * extra fields after calling the base extractRenderState. The submit method then puts the model
 * for the state's age in place before the inherited drawing runs, so the model and texture always
 * agree on age.
 */
package com.norvanex.cityworldzoo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Supplier;

import net.minecraft.client.model.AdultAndBabyModelPair;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;

public class ZooRenderer<T extends Mob, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
    extends MobRenderer<T, S, M> {
    /**
     * Both models are held here; the inherited model field starts as the adult and is reassigned
     * on every submit.
     */
    private final AdultAndBabyModelPair<M> models;
    private final Identifier texture;
    private final Identifier babyTexture;
    /**
     * Factory that createRenderState calls for fresh states of the subclass's type.
     */
    private final Supplier<S> states;

    public ZooRenderer(
        EntityRendererProvider.Context context, M adult, M baby, float shadow,
        Identifier texture, Identifier babyTexture, Supplier<S> states
    ) {
        super(context, adult, shadow);
        this.models = new AdultAndBabyModelPair<>(adult, baby);
        this.texture = texture;
        this.babyTexture = babyTexture;
        this.states = states;
    }

    @Override
    public Identifier getTextureLocation(S state) {
        return state.isBaby ? this.babyTexture : this.texture;
    }

    @Override
    public S createRenderState() {
        return this.states.get();
    }

    @Override
    public void submit(S state, PoseStack pose, SubmitNodeCollector nodes, CameraRenderState camera) {
        // Overwriting the shared model field on every call makes the base render use the model for
        // this state's age, not whichever age was drawn last.
        this.model = this.models.getModel(state.isBaby);
        super.submit(state, pose, nodes, camera);
    }
}
