package com.norvanex.cityworldzoo.entity.ai;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Leaping across the canopy: when a mob stands on leaves and another leaf top
 * lies two to five blocks away in a random horizontal direction, it leaps
 * across to it.
 *
 * <p>Landings are always on leaves, at most one block higher or lower. A leap
 * starts only where the block beside and below the mob in that direction is
 * air, so it is a launch rather than a step.
 */
public class CanopyLeapGoal extends Goal {

    private final PathfinderMob mob;
    private @Nullable Vec3 target;
    private int cooldown;

    public CanopyLeapGoal(PathfinderMob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // The cooldown only counts down while canUse is polled.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        if (!mob.onGround() || mob.getRandom().nextInt(reducedTickDelay(60)) != 0) {
            return false;
        }
        target = findLanding(mob);
        return target != null;
    }

    @Override
    public boolean canContinueToUse() {
        // Returning false makes the goal stop after start(), so each leap is a single impulse.
        return false; // the leap is the whole goal
    }

    @Override
    public void start() {
        if (target != null) {
            leap(mob, target);
        }
        // 40 to 99 ticks, about 2 to 5 seconds, before the next leap may be tried.
        cooldown = 40 + mob.getRandom().nextInt(60); // 2-5 s between leaps
        target = null;
    }

    /**
     * A place to leap to from this mob's block: the nearest leaf top two to
     * five blocks away in a random horizontal direction, from one block higher
     * to one block lower. {@code null} if the mob is not standing on leaves or
     * there is nowhere to go.
     */
    public static @Nullable Vec3 findLanding(PathfinderMob mob) {
        Level level = mob.level();
        BlockPos here = mob.blockPosition();
        // The mob must stand on leaves; leaps never start from the ground.
        if (!level.getBlockState(here.below()).is(BlockTags.LEAVES)) {
            return null;
        }
        Direction d = Direction.Plane.HORIZONTAL.stream()
                .toArray(Direction[]::new)[mob.getRandom().nextInt(4)];
        if (!level.getBlockState(here.relative(d).below()).isAir()) {
            return null; // the neighbouring block must be a drop, so this is a leap
        }
        for (int dist = 2; dist <= 5; dist++) {
            // For each distance, higher landings are tried first, so a leap up is chosen over one
            // level or lower.
            for (int dy = 1; dy >= -1; dy--) { // from one block higher down to one lower
                BlockPos land = here.relative(d, dist).above(dy);
                if (level.getBlockState(land.below()).is(BlockTags.LEAVES)
                        && level.getBlockState(land).isAir()
                        && level.getBlockState(land.above()).isAir()) {
                    return Vec3.atBottomCenterOf(land);
                }
            }
        }
        return null;
    }

    /**
     * Launches the mob toward the target: horizontal speed grows with the
     * distance, and the upward push grows with any rise. {@code needsSync}
     * sends the new velocity to clients.
     */
    public static void leap(PathfinderMob mob, Vec3 target) {
        Vec3 to = target.subtract(mob.position());
        // Distance has a floor of 1 to avoid dividing by zero, and to keep a short leap from being
        // too weak.
        double dist = Math.max(1.0D, to.horizontalDistance());
        // At a distance of 4 with a rise of 1, horizontal speed is 0.16+0.3=0.46 and upward speed
        // is 0.45+0.12=0.57.
        Vec3 push = new Vec3(to.x / dist, 0.0D, to.z / dist)
                .scale(0.16D + 0.075D * dist)
                .add(0.0D, 0.45D + Math.max(0.0D, to.y) * 0.12D, 0.0D);
        mob.setDeltaMovement(push);
        mob.needsSync = true;
        mob.getLookControl().setLookAt(target);
    }

    /**
     * Occasional leap for mobs driven by another goal: rolls its own 1-in-60
     * chance, so calling it every tick gives a leap now and then.
     */
    public static boolean tryLeap(PathfinderMob mob) {
        // Uses nextInt(60) without reducedTickDelay, so the odds are 1 in 60 each time it is
        // called.
        if (!mob.onGround() || mob.getRandom().nextInt(60) != 0) {
            return false;
        }
        Vec3 land = findLanding(mob);
        if (land == null) {
            return false;
        }
        leap(mob, land);
        return true;
    }
}
