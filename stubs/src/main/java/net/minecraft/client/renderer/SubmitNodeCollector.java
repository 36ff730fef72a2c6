// Plain stand-in for Minecraft's SubmitNodeCollector (net.minecraft.client.renderer): only what CityWorld: Zoo and its tests call.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.Identifier;

/** Collects what renderers hand on for drawing in a frame; the stand-in draws nothing and keeps the list. */
public class SubmitNodeCollector {
    /** A posed model and the texture to draw it with. */
    public record ModelSubmit(EntityModel<?> model, Identifier texture) {}

    private final List<ModelSubmit> submits = new ArrayList<>();

    public void submitModel(EntityModel<?> model, Identifier texture) {
        submits.add(new ModelSubmit(model, texture));
    }

    public List<ModelSubmit> submits() {
        return List.copyOf(submits);
    }
}
