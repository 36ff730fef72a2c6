// Plain stand-in for Minecraft's MeleeAttackGoal (net.minecraft.world.entity.ai.goal): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

/** Chases and strikes the target. Plain in the stand-in: it never starts. */
public class MeleeAttackGoal extends Goal {
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followEvenIfNotSeen) {
    }

    @Override
    public boolean canUse() { return false; }
}
