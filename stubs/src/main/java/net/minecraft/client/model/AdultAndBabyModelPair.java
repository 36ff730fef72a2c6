// Plain stand-in for Minecraft's AdultAndBabyModelPair (net.minecraft.client.model): only what CityWorld: Zoo and its tests call.
package net.minecraft.client.model;

/** An adult model and a baby model of one kind. */
public record AdultAndBabyModelPair<M>(M adultModel, M babyModel) {
    public M getModel(boolean baby) {
        return baby ? babyModel : adultModel;
    }
}
