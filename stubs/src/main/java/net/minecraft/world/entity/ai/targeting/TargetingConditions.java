// Plain stand-in for Minecraft's TargetingConditions (net.minecraft.world.entity.ai.targeting): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/** Rules for choosing a target; the stand-in keeps only the selector shape. */
public final class TargetingConditions {
    /** Accepts or refuses a candidate target. */
    public interface Selector {
        boolean test(LivingEntity target, ServerLevel level);
    }

    private TargetingConditions() {}
}
