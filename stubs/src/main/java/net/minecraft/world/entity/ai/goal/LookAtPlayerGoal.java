// Plain stand-in for Minecraft's LookAtPlayerGoal (net.minecraft.world.entity.ai.goal): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Looks at a nearby entity of a class. Plain in the stand-in: it never starts. */
public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAt, float range) {
    }

    @Override
    public boolean canUse() { return false; }
}
