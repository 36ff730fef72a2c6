// Plain stand-in for Minecraft's PanicGoal (net.minecraft.world.entity.ai.goal): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

/** Runs about after being hurt. Plain in the stand-in: it never starts. */
public class PanicGoal extends Goal {
    public PanicGoal(PathfinderMob mob, double speed) {
    }

    @Override
    public boolean canUse() { return false; }
}
