// Plain stand-in for Minecraft's BreedGoal (net.minecraft.world.entity.ai.goal): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.animal.Animal;

/** Two animals in love walk together and breed. Plain in the stand-in: it never starts. */
public class BreedGoal extends Goal {
    public BreedGoal(Animal animal, double speed) {
    }

    @Override
    public boolean canUse() { return false; }
}
