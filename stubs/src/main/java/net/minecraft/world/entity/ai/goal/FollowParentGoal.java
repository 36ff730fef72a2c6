// Plain stand-in for Minecraft's FollowParentGoal (net.minecraft.world.entity.ai.goal): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.animal.Animal;

/** A baby follows an adult of its kind. Plain in the stand-in: it never starts. */
public class FollowParentGoal extends Goal {
    public FollowParentGoal(Animal animal, double speed) {
    }

    @Override
    public boolean canUse() { return false; }
}
