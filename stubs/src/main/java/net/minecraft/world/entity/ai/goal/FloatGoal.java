// Plain stand-in for Minecraft's FloatGoal (net.minecraft.world.entity.ai.goal): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/** Keeps the mob swimming up in water. Plain in the stand-in: it never starts. */
public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) {
    }

    @Override
    public boolean canUse() { return false; }
}
