package com.norvanex.cityworldzoo.entity.ai;

import com.norvanex.cityworldzoo.entity.Giraffe;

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
 * Makes a giraffe browse the leaves overhead: it walks to a spot in the
 * column beside a canopy block, faces it and chews for a few seconds.
 *
 * <p>The leaf must sit three to six blocks above that spot, with open air in
 * the column from the ground up past the leaf's height.
 */
public class BrowseLeavesGoal extends Goal {

    /**
     * Sample radius in blocks: offsets run from -10 to +10 on X and Z.
     */
    private static final int SEARCH = 10;
    /** Horizontal distance to the stand spot that counts as arrived. */
    private static final double REACH = 0.9D;

    private final Giraffe mob;
    private @Nullable BlockPos leaf;
    private @Nullable Vec3 stand;
    private int ticks;
    /** Ticks spent browsing; 0 while still approaching. */
    private int eating;
    /** Ticks to spend chewing before moving on. */
    private int feed;
    /** Repath attempts at the current leaf block, so an unreachable one is abandoned. */
    private int repaths;

    public BrowseLeavesGoal(Giraffe mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // The rare roll keeps the 80-sample search from running often; babies never browse.
        if (mob.isBaby() || mob.getRandom().nextInt(reducedTickDelay(400)) != 0) {
            return false;
        }
        return find();
    }

    @Override
    public boolean canContinueToUse() {
        // Ends after 800 ticks in all, when chewing time is up, or once leaf is cleared (on a
        // failed path or in stop).
        return leaf != null && ticks < 800 && (eating == 0 || eating < feed);
    }

    @Override
    public void start() {
        ticks = 0;
        eating = 0;
        repaths = 0;
        // 6-13 seconds of chewing, in ticks.
        feed = 20 * (6 + mob.getRandom().nextInt(8));
        // stand is set by find(), which canUse has just returned true from.
        mob.getNavigation().moveTo(stand.x, stand.y, stand.z, 1.0D);
    }

    @Override
    public void stop() {
        mob.setBrowsing(null);
        mob.getNavigation().stop();
        leaf = null;
        stand = null;
    }

    @Override
    public void tick() {
        ticks++;
        if (leaf == null || stand == null) {
            return;
        }
        Vec3 leafCentre = Vec3.atCenterOf(leaf);
        mob.getLookControl().setLookAt(leafCentre.x, mob.getEyeY(), leafCentre.z);

        // Only horizontal distance is compared, so a height gap at the stand spot does not stop
        // arrival.
        double flat = mob.position().multiply(1, 0, 1).distanceTo(stand.multiply(1, 0, 1));
        if (eating == 0) {
            if (flat < REACH) {
                eating = 1; // arrived: stop and start browsing
                mob.getNavigation().stop();
                mob.setBrowsing(leaf);
            } else if (mob.getNavigation().isDone() && ticks % 20 == 0) {
                // Stalled short of the stand spot: retry a few times, then give up.
                if (++repaths > 4) {
                    leaf = null;
                    return;
                }
                mob.getNavigation().moveTo(stand.x, stand.y, stand.z, 1.0D);
            }
        } else {
            // Keep the body turned toward the leaves while browsing.
            Vec3 to = leafCentre.subtract(mob.position());
            // Yaw from the atan2 of (-x, z) follows the game's angle convention, where 0 faces +Z.
            float yaw = (float) Math.toDegrees(Math.atan2(-to.x, to.z));
            mob.setYRot(yaw);
            mob.yBodyRot = yaw;
            mob.yHeadRot = yaw;
            // Chews on the first browsing tick and every 35 ticks after, at 1, 36, 71 and so on.
            if (eating % 35 == 1) {
                mob.chew();
            }
            // Done once chewing time is up, or the leaves have gone.
            if (!mob.level().getBlockState(leaf).is(BlockTags.LEAVES)) {
                // Setting eating to feed makes canContinueToUse false on its next check.
                eating = feed; // force exit
            }
            eating++;
        }
    }

    private boolean find() {
        Level level = mob.level();
        BlockPos here = mob.blockPosition();
        RandomSource r = mob.getRandom();
        // Up to 80 random samples; no match in that many gives up for this roll.
        for (int i = 0; i < 80; i++) {
            BlockPos p = here.offset(
                    r.nextInt(SEARCH * 2 + 1) - SEARCH,
                    2 + r.nextInt(6), // 2-7 blocks above foot level
                    r.nextInt(SEARCH * 2 + 1) - SEARCH);
            if (!level.getBlockState(p).is(BlockTags.LEAVES)) {
                continue;
            }
            for (Direction d : Direction.Plane.HORIZONTAL) {
                // The two blocks beside the leaf on this side must be open.
                if (!level.getBlockState(p.relative(d)).isAir()
                        || !level.getBlockState(p.relative(d, 2)).isAir()) {
                    continue;
                }
                // The standing spot is on the ground in the column next to the leaf.
                BlockPos col = p.relative(d);
                // The ground search starts at the column beside the leaf and goes down to 8 blocks
                // below two under the leaf.
                BlockPos ground = groundBelow(level, col, p.getY() - 2);
                if (ground == null) {
                    continue;
                }
                // With a leaf at y=70 and ground at y=65, rise is 5, which is within range.
                int rise = p.getY() - ground.getY();
                if (rise < 3 || rise > 6) {
                    continue; // leaf must be 3-6 blocks above the standing spot
                }
                boolean clear = true;
                // Checks from the stand spot up to one above the leaf's height, so the whole
                // column is open air.
                for (BlockPos q = ground; clear && q.getY() <= p.getY() + 1; q = q.above()) {
                    clear = level.getBlockState(q).isAir();
                }
                if (!clear) {
                    continue;
                }
                leaf = p;
                stand = Vec3.atBottomCenterOf(ground);
                return true;
            }
        }
        return false;
    }

    /** The standable spot on the first solid non-leaf block below a column, or null. */
    private static @Nullable BlockPos groundBelow(Level level, BlockPos from, int minY) {
        // Leaves are passed over like air, so the stand spot is never on top of a canopy.
        for (BlockPos p = from; p.getY() > minY - 8; p = p.below()) {
            BlockState state = level.getBlockState(p);
            if (state.isAir() || state.is(BlockTags.LEAVES)) {
                continue;
            }
            BlockPos stand = p.above();
            // Three blocks of air above the solid block are needed, or this column is turned down
            // rather than searched lower.
            return level.getBlockState(stand).isAir()
                    && level.getBlockState(stand.above()).isAir()
                    && level.getBlockState(stand.above(2)).isAir()
                    ? stand : null;
        }
        return null;
    }
}
