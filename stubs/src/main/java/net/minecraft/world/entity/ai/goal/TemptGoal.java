// Plain stand-in for Minecraft's TemptGoal (net.minecraft.world.entity.ai.goal): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;

/** Follows a player holding a tempting item. Plain in the stand-in: it never starts. */
public class TemptGoal extends Goal {
    public TemptGoal(PathfinderMob mob, double speed, Predicate<ItemStack> items, boolean scaredByMovement) {}

    @Override
    public boolean canUse() { return false; }
}
