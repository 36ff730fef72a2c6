// Plain stand-in for Minecraft's HurtByTargetGoal (net.minecraft.world.entity.ai.goal.target): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

/** Targets whatever hurt the mob. Plain in the stand-in, which models no damage: it never starts. */
public class HurtByTargetGoal extends Goal {
    /**
     * setAlertOthers below alerts no one here.
     */
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignored) {
    }

    /** Also sets nearby mobs of the kind on the attacker. */
    public HurtByTargetGoal setAlertOthers(Class<?>... exceptions) { return this; }

    @Override
    public boolean canUse() { return false; }
}
