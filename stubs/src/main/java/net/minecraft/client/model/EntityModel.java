// Plain stand-in for Minecraft's EntityModel (net.minecraft.client.model): only what CityWorld: Zoo and its tests call.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

/** A baked part tree that poses itself for a render state of type S. */
public abstract class EntityModel<S> {
    private final ModelPart root;

    protected EntityModel(ModelPart root) {
        this.root = root;
    }

    public ModelPart root() {
        return root;
    }

    /** Puts every part back in its baked pose; subclasses then pose the parts for the state. */
    public void setupAnim(S state) {
        root.getAllParts().forEach(ModelPart::resetPose);
    }
}
