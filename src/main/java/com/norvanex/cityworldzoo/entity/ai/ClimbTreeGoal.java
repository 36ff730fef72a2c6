package com.norvanex.cityworldzoo.entity.ai;

import com.norvanex.cityworldzoo.entity.RhesusMacaque;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Sends a rhesus macaque up a nearby tree: it walks to the trunk, climbs it,
 * spends a while in the canopy resting and hopping about (see
 * {@link CanopyLeapGoal}), then heads back down.
 *
 * <p>Climbing is done by pushing the mob upward against the log or leaf beside
 * it; when it stops gaining height it is moved past the obstruction directly.
 */
public class ClimbTreeGoal extends Goal {

    private static final int SEARCH = 10;

    private final RhesusMacaque mob;
    private @Nullable BlockPos trunkTop;
    private @Nullable BlockPos trunkBase;
    private int ticks;
    /** 0 = approaching and climbing, 1 = in the canopy, 2 = descending, 3 = done. */
    private int phase;
    private int phaseTicks;
    /** Ticks to spend in the canopy before coming down. */
    private int stay;
    /** Ticks the climb has gone without gaining height. */
    private int stuckTicks;
    private double lastY;

    public ClimbTreeGoal(RhesusMacaque mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!mob.onGround() || mob.isBaby()
                || mob.getRandom().nextInt(reducedTickDelay(120)) != 0) {
            return false;
        }
        BlockPos top = findTree();
        if (top == null) {
            return false;
        }
        trunkTop = top;
        trunkBase = base(top);
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // Hard limit of 4800 ticks (240 s) for the whole climb, stay and descent.
        return ticks < 20 * 240 && phase < 3;
    }

    @Override
    public void start() {
        ticks = 0;
        phase = 0;
        phaseTicks = 0;
        stuckTicks = 0;
        lastY = mob.getY();
        // 40-119 seconds in the canopy, in ticks.
        stay = 20 * (40 + mob.getRandom().nextInt(80));
        // trunkBase is set in canUse just before start.
        mob.getNavigation().moveTo(trunkBase.getX() + 0.5D, trunkBase.getY(),
                trunkBase.getZ() + 0.5D, 1.1D);
    }

    @Override
    public void stop() {
        mob.getNavigation().stop();
        // Never leave it sitting once the goal ends.
        mob.setSitting(false);
        trunkTop = null;
        trunkBase = null;
    }

    @Override
    public void tick() {
        ticks++;
        phaseTicks++;
        Level level = mob.level();
        switch (phase) {
            case 0 -> climb(level);
            // In the canopy: one beat of moving about, then two of sitting,
            // repeating every 300 ticks until the stay is over.
            case 1 -> {
                // Back on the ground below the canopy: the canopy stay is over.
                if (backOnGround(level) && phaseTicks > 10) {
                    phase = 3;
                    break;
                }
                // phaseTicks 0-99 are up and about, 100-299 sitting, and the cycle repeats every
                // 300 ticks.
                boolean upAndAbout = (phaseTicks / 100) % 3 == 0;
                mob.setSitting(!upAndAbout);
                if (!upAndAbout) {
                    mob.getNavigation().stop();
                } else if (CanopyLeapGoal.tryLeap(mob)) {
                    // A leap leaves phaseTicks at least 1 without resetting the cycle.
                    phaseTicks = Math.max(phaseTicks, 1);
                } else if (phaseTicks % 60 == 0) {
                    // Scamper a couple of blocks to an open spot over leaves.
                    BlockPos here = mob.blockPosition();
                    RandomSource r = mob.getRandom();
                    for (int i = 0; i < 8; i++) {
                        int ox = r.nextInt(5) - 2, oz = r.nextInt(5) - 2;
                        if (ox == 0 && oz == 0) {
                            continue;
                        }
                        BlockPos p = here.offset(ox, 0, oz);
                        // The block halfway there must also be open over leaves.
                        BlockPos mid = here.offset(ox / 2, 0, oz / 2);
                        if (level.getBlockState(p).isAir()
                                && level.getBlockState(p.below()).is(BlockTags.LEAVES)
                                && level.getBlockState(mid).isAir()
                                && level.getBlockState(mid.below()).is(BlockTags.LEAVES)) {
                            mob.getMoveControl().setWantedPosition(
                                    p.getX() + 0.5D, p.getY(), p.getZ() + 0.5D, 0.8D);
                            break;
                        }
                    }
                }
                if (phaseTicks > stay) {
                    phase = 2;
                    phaseTicks = 0;
                    mob.setSitting(false);
                }
            }
            case 2 -> {
                // Head for the ground beside the trunk base.
                if (trunkBase != null) {
                    // Aims one block east of the base column's centre, beside the trunk rather
                    // than into it.
                    mob.getMoveControl().setWantedPosition(
                            trunkBase.getX() + 1.5D, trunkBase.getY(),
                            trunkBase.getZ() + 0.5D, 1.0D);
                }
                if (backOnGround(level)) {
                    phase = 3; // back on the ground
                } else if (phaseTicks > 300) {
                    // 300 ticks is 15 s; after that the goal ends wherever the mob is.
                    phase = 3; // give up after 15 s
                }
            }
            default -> { }
        }
    }

    private void climb(Level level) {
        BlockPos here = mob.blockPosition();
        // Standing on leaves or level with the trunk top counts as having arrived.
        boolean onCanopy = mob.onGround()
                && level.getBlockState(here.below()).is(BlockTags.LEAVES);
        // Reaching one above the top log also counts, even when not standing on leaves.
        if (onCanopy || mob.getY() >= trunkTop.getY() + 1) {
            phase = 1;
            phaseTicks = 0;
            return;
        }
        // 600 ticks, 30 s, to reach the canopy before the tree is dropped.
        if (phaseTicks > 20 * 30) {
            phase = 3; // can't manage the climb: leave the tree alone
            return;
        }

        // Cling to the log (or leaf) beside it and push upward in place.
        BlockPos hold = treeBeside(level, here);
        if (hold == null) {
            // Not next to the tree: go back for the trunk.
            if (mob.getNavigation().isDone() && phaseTicks % 20 == 0) {
                mob.getNavigation().moveTo(trunkBase.getX() + 0.5D, trunkBase.getY(),
                        trunkBase.getZ() + 0.5D, 1.1D);
            }
            return;
        }

        // Path navigation is stopped so the move control alone drives the mob up against the
        // trunk.
        mob.getNavigation().stop();
        mob.getMoveControl().setWantedPosition(hold.getX() + 0.5D,
                mob.getY() + 1.5D, hold.getZ() + 0.5D, 1.0D);
        mob.getLookControl().setLookAt(hold.getX() + 0.5D, mob.getEyeY() + 1.0D,
                hold.getZ() + 0.5D);

        // Count ticks without gaining height; after 12, get past the obstruction.
        if (mob.getY() <= lastY + 0.01D) {
            stuckTicks++;
        } else {
            stuckTicks = 0;
        }
        lastY = mob.getY();
        if (stuckTicks < 12) {
            return;
        }
        // Reset so the next step past an obstruction waits another 12 stalled ticks.
        stuckTicks = 0;

        BlockPos above = here.above();
        BlockPos above2 = here.above(2);
        if (level.getBlockState(above).is(BlockTags.LOGS)
                || level.getBlockState(above2).is(BlockTags.LOGS)) {
            // Log overhead: sidestep to an open spot beside the held block with
            // no log three blocks up.
            for (Direction d : Direction.Plane.HORIZONTAL) {
                BlockPos side = hold.relative(d);
                if (side.equals(here) || !level.getBlockState(side).isAir()
                        || !level.getBlockState(side.above()).isAir()
                        || !level.getBlockState(side.above(2)).isAir()
                        || level.getBlockState(side.above(3)).is(BlockTags.LOGS)) {
                    continue;
                }
                // Teleports the mob directly; the open column checked above gives room to stand.
                mob.setPos(Vec3.atBottomCenterOf(side));
                return;
            }
            return;
        }
        if (level.getBlockState(above).is(BlockTags.LEAVES)) {
            // Leaves overhead: move up to the first open spot above them.
            BlockPos p = above;
            // Goes up through at most 10 leaf blocks; a thicker canopy leaves p on leaves and the
            // air check then fails.
            for (int climbed = 0; level.getBlockState(p).is(BlockTags.LEAVES) && climbed < 10;
                    p = p.above(), climbed++) {
                // skip up through the leaves
            }
            if (level.getBlockState(p).isAir() && level.getBlockState(p.above()).isAir()) {
                mob.setPos(Vec3.atBottomCenterOf(p));
            }
            return;
        }
        // Otherwise step onto a neighbouring log with room above it.
        for (int dy = 2; dy >= 0; dy--) {
            for (Direction d : Direction.Plane.HORIZONTAL) {
                BlockPos log = here.relative(d).above(dy);
                if (level.getBlockState(log).is(BlockTags.LOGS)
                        && !log.equals(hold)) {
                    BlockPos stand = log.above();
                    if (level.getBlockState(stand).isAir()
                            && level.getBlockState(stand.above()).isAir()) {
                        mob.setPos(Vec3.atBottomCenterOf(stand));
                        return;
                    }
                }
            }
        }
        // No way further up: treat the climb as done.
        phase = 1;
        phaseTicks = 0;
    }

    /**
     * On non-leaf ground and lower than one above the top log, the height by which climb() counts
     * the canopy as reached.
     */
    private boolean backOnGround(Level level) {
        return mob.onGround() && !level.getBlockState(mob.blockPosition().below()).is(BlockTags.LEAVES)
                && mob.getY() < trunkTop.getY() + 1;
    }

    /**
     * The block to climb against beside the mob, at its level or one above:
     * a log if there is one, otherwise the first leaf block found, or null.
     */
    private static @Nullable BlockPos treeBeside(Level level, BlockPos at) {
        BlockPos leaves = null;
        for (int dy = 0; dy <= 1; dy++) {
            for (Direction d : Direction.Plane.HORIZONTAL) {
                BlockPos p = at.relative(d).above(dy);
                BlockState s = level.getBlockState(p);
                if (s.is(BlockTags.LOGS)) {
                    // A log at either height is returned at once; a leaf is kept only as a
                    // fallback.
                    return p;
                }
                if (leaves == null && s.is(BlockTags.LEAVES)) {
                    leaves = p;
                }
            }
        }
        return leaves;
    }

    /**
     * A nearby tree: a random log near the mob whose column top has leaves
     * within one block sideways and up to three blocks above it. Returns that
     * top log, or null.
     */
    private @Nullable BlockPos findTree() {
        Level level = mob.level();
        BlockPos here = mob.blockPosition();
        RandomSource r = mob.getRandom();
        for (int i = 0; i < 24; i++) {
            // Sample from one block below to three above foot level.
            BlockPos p = here.offset(r.nextInt(SEARCH * 2 + 1) - SEARCH,
                    r.nextInt(5) - 1, r.nextInt(SEARCH * 2 + 1) - SEARCH);
            if (!level.getBlockState(p).is(BlockTags.LOGS)) {
                continue;
            }
            BlockPos top = p;
            // Goes up at most 20 logs, which bounds the walk on very tall trunks.
            while (level.getBlockState(top.above()).is(BlockTags.LOGS)
                    && top.getY() - p.getY() < 20) {
                top = top.above();
            }
            // This is a crown: some leaves in the air in the trunk's neighbourhood.
            boolean leavesAbove = false;
            // Scans a 3x3 area from 1 to 3 blocks above the top log and stops at the first leaf.
            for (int dy = 1; dy <= 3 && !leavesAbove; dy++) {
                for (int dx = -1; dx <= 1 && !leavesAbove; dx++) {
                    for (int dz = -1; dz <= 1 && !leavesAbove; dz++) {
                        leavesAbove = level.getBlockState(top.offset(dx, dy, dz))
                                .is(BlockTags.LEAVES);
                    }
                }
            }
            if (leavesAbove) {
                return top;
            }
        }
        return null;
    }

    /** The lowest log of the trunk, where the approach should aim. */
    private BlockPos base(BlockPos top) {
        BlockPos b = top;
        // Goes down at most 20 logs from the top, so the base may not be the real bottom on a
        // taller trunk.
        while (mob.level().getBlockState(b.below()).is(BlockTags.LOGS)
                && top.getY() - b.getY() < 20) {
            b = b.below();
        }
        return b;
    }
}
