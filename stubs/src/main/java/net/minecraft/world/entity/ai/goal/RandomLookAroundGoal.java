// Plain stand-in for Minecraft's RandomLookAroundGoal (net.minecraft.world.entity.ai.goal): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/** Looks around at random. Plain in the stand-in: it never starts. */
public class RandomLookAroundGoal extends Goal {
    public RandomLookAroundGoal(Mob mob) {
    }

    @Override
    public boolean canUse() { return false; }
}
