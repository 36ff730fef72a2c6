/*
 * Tests the zoo species' AI goals directly in small built worlds: the giraffe's leaf browsing, the
 * big cats' hunting and cub guarding, and the macaque's canopy leap. Goals are taken from the
 * mob's selectors with ZooAnimalTest.goal and polled through starts, which calls canUse many times
 * because canUse can depend on random rolls. A goal that can start is then run with start(), and
 * its effect is read from the mob's target, motion or browse target. pen and perch build the block
 * layouts: a walled floor whose wall layers set the height of the leaves, and a lone block with
 * leaf tops 3 blocks away in each direction.
 */
package com.norvanex.cityworldzoo.entity.ai;

import static com.norvanex.cityworldzoo.entity.ZooAnimalTest.goal;
import static com.norvanex.cityworldzoo.entity.ZooAnimalTest.played;
import static com.norvanex.cityworldzoo.entity.ZooAnimalTest.spawn;
import static org.junit.jupiter.api.Assertions.*;

import com.norvanex.cityworldzoo.ConfigTest;
import com.norvanex.cityworldzoo.TestWorld;
import com.norvanex.cityworldzoo.ZooConfig;
import com.norvanex.cityworldzoo.ZooEntities;
import com.norvanex.cityworldzoo.ZooSounds;
import com.norvanex.cityworldzoo.entity.Giraffe;
import com.norvanex.cityworldzoo.entity.Lion;
import com.norvanex.cityworldzoo.entity.RhesusMacaque;
import com.norvanex.cityworldzoo.entity.Tiger;
import com.norvanex.cityworldzoo.entity.Zebra;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The giraffe's browsing, the big cats' hunting and guarding, and the macaque's canopy leap. */
public class GoalsTest {

    /** Enough polls that a goal able to start does so, whatever its random rolls. */
    private static final int TRIES = 50_000;

    /**
     * Returns on the first canUse that passes, so a positive answer is quick. A false answer comes
     * only after all TRIES polls have failed.
     */
    private static boolean starts(Goal goal) {
        for (int i = 0; i < TRIES; i++) if (goal.canUse()) return true;
        return false;
    }

    private static void fill(ServerLevel level, Block block, int x0, int y0, int z0, int x1, int y1, int z1) {
        // All bounds are inclusive on each axis, and every block is placed with setBlockAndUpdate.
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) level.setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
    }

    /** A stone floor (x and z -6..6) inside a wall at |x| or |z| = 7 built of {@code layers} from y = 1 up. */
    private static ServerLevel pen(Block... layers) {
        ServerLevel level = TestWorld.newLevel();
        fill(level, Blocks.STONE, -6, 0, -6, 6, 0, 6);
        // layers[0] is y = 1, layers[1] is y = 2 and so on. A block belongs to the wall where the
        // larger of |x| and |z| is exactly 7, which makes a 15 by 15 ring around the 13 by 13
        // floor. For example, pen(LOG, LOG, LOG, LEAF) puts leaves at y = 4, 3 blocks above the
        // floor's top.
        for (int y = 1; y <= layers.length; y++)
            for (int x = -7; x <= 7; x++)
                for (int z = -7; z <= 7; z++)
                    if (Math.max(Math.abs(x), Math.abs(z)) == 7) level.setBlockAndUpdate(new BlockPos(x, y, z), layers[y - 1].defaultBlockState());
        return level;
    }

    private static final Block LOG = Blocks.OAK_LOG, LEAF = Blocks.OAK_LEAVES;

    @Test
    void giraffeWalksToTheLeavesChewsAndLetsGo() {
        // Logs fill y 1 to 3 and leaves fill y 4 to 7, so the leaves start 3 above the floor, the
        // height the second test treats as in reach.
        ServerLevel level = pen(LOG, LOG, LOG, LEAF, LEAF, LEAF, LEAF);
        Giraffe g = spawn(level, ZooEntities.GIRAFFE, 0.5, 1, 0.5);
        BlockPos leaf = null;
        // Ticks up to 20,000 times and stops as soon as browsing() reports a leaf position.
        for (int t = 0; t < 20_000 && leaf == null; t++) {
            g.tick();
            leaf = g.browsing().orElse(null);
        }
        assertNotNull(leaf, "never browsed");
        // One more tick after the target appears: exactly one eat sound is expected at this point.
        g.tick();
        assertEquals(1, played(level, ZooSounds.GIRAFFE_EAT.get()), "chews on its first browsing tick");
        assertSame(LEAF, level.getBlockState(leaf).getBlock());
        // multiply(1, 0, 1) zeroes both heights, so only the horizontal distance between giraffe
        // and leaf is compared.
        assertTrue(g.position().multiply(1, 0, 1).distanceTo(Vec3.atCenterOf(leaf).multiply(1, 0, 1)) < 2,
                "browses from the spot beside the leaf");
        // Gives the goal up to 1000 ticks to end by itself, and stops early once the browse target
        // is gone.
        for (int t = 0; t < 1000 && g.browsing().isPresent(); t++) g.tick();
        assertTrue(g.browsing().isEmpty(), "the browse target is cleared when the goal stops");
    }

    @Test
    void giraffeSkipsLeavesOutOfReachAndBlockedColumns() {
        // Leaves 2 and 7 blocks above the floor: too low and too high.
        ServerLevel level = pen(LOG, LOG, LEAF, LOG, LOG, LOG, LOG, LEAF);
        Giraffe g = spawn(level, ZooEntities.GIRAFFE, 0.5, 1, 0.5);
        assertFalse(starts(goal(g, "goalSelector", BrowseLeavesGoal.class)));
        // Leaves 3 above the floor, but a roof over the stand spots one block above them.
        level = pen(LOG, LOG, LOG, LEAF);
        // A stone slab at y = 5 over the whole floor sits directly above the leaves at y = 4 and
        // covers every stand spot.
        fill(level, Blocks.STONE, -6, 5, -6, 6, 5, 6);
        g = spawn(level, ZooEntities.GIRAFFE, 0.5, 1, 0.5);
        assertFalse(starts(goal(g, "goalSelector", BrowseLeavesGoal.class)));
    }

    @Test
    void lionHuntsAZebraInRange() {
        ServerLevel level = TestWorld.newLevel();
        Lion lion = spawn(level, ZooEntities.LION, 0, 0, 0);
        Zebra zebra = spawn(level, ZooEntities.ZEBRA, 6, 0, 0);
        // HuntGoal sits in targetSelector, and start() is what sets the lion's target.
        HuntGoal hunt = goal(lion, "targetSelector", HuntGoal.class);
        assertTrue(starts(hunt));
        hunt.start();
        assertSame(zebra, lion.getTarget());
    }

    @Test
    void noHuntWhenDisabledAsACubOrWhileResting() {
        ServerLevel level = TestWorld.newLevel();
        Lion lion = spawn(level, ZooEntities.LION, 0, 0, 0);
        spawn(level, ZooEntities.ZEBRA, 6, 0, 0);
        HuntGoal hunt = goal(lion, "targetSelector", HuntGoal.class);
        // starts runs inside ConfigTest.with, which is handed the config line to swap, so the lion
        // is polled with hunting switched off.
        assertFalse(ConfigTest.with("hunt = true", "hunt = false", () -> starts(hunt)), "hunt = false");
        lion.setBaby(true);
        assertFalse(starts(hunt), "a cub");
        lion.setBaby(false);
        // Each blocking condition is undone before the next is set, so the last check fails only
        // because of huntRest.
        lion.huntRest = 100;
        assertFalse(starts(hunt), "resting");
    }

    @Test
    void aKillSetsTheRestAnEscapeDoesNot() {
        ServerLevel level = TestWorld.newLevel();
        Lion lion = spawn(level, ZooEntities.LION, 0, 0, 0);
        Zebra zebra = spawn(level, ZooEntities.ZEBRA, 6, 0, 0);
        HuntGoal hunt = goal(lion, "targetSelector", HuntGoal.class);
        assertTrue(starts(hunt));
        hunt.start();
        // Stopping while the zebra is still alive leaves huntRest at 0. Stopping after its health
        // is set to 0 sets huntRest to the configured HUNT_REST.
        hunt.stop();
        assertEquals(0, lion.huntRest, "the zebra got away");
        // The second hunt can start only because the escape left huntRest at 0.
        assertTrue(starts(hunt));
        hunt.start();
        zebra.setHealth(0);
        hunt.stop();
        assertEquals((int) ZooConfig.HUNT_REST.get(), lion.huntRest);
    }

    @Test
    void tigerIgnoresZebrasButTakesMacaques() {
        ServerLevel level = TestWorld.newLevel();
        Tiger tiger = spawn(level, ZooEntities.TIGER, 0, 0, 0);
        spawn(level, ZooEntities.ZEBRA, 4, 0, 0);
        HuntGoal hunt = goal(tiger, "targetSelector", HuntGoal.class);
        // With only a zebra 4 blocks away, the tiger finds no prey. A macaque added 6 blocks the
        // other way makes the goal start, and it picks the macaque.
        assertFalse(starts(hunt));
        RhesusMacaque macaque = spawn(level, ZooEntities.RHESUS_MACAQUE, -6, 0, 0);
        assertTrue(starts(hunt));
        hunt.start();
        assertSame(macaque, tiger.getTarget());
    }

    @Test
    void lionWithACubTurnsOnANearPlayer() {
        ServerLevel level = TestWorld.newLevel();
        Lion lion = spawn(level, ZooEntities.LION, 0, 0, 0);
        // The cub is 3 blocks from the lion along x, and the player is 4 blocks away along z.
        spawn(level, ZooEntities.LION, 3, 0, 0).setBaby(true);
        Player player = new Player(level);
        player.setPos(0, 0, 4);
        level.addFreshEntity(player);
        ProtectYoungGoal guard = goal(lion, "targetSelector", ProtectYoungGoal.class);
        assertTrue(starts(guard));
        guard.start();
        assertSame(player, lion.getTarget());
    }

    @Test
    void noGuardWithoutACubOrWithTheCubOutOfRange() {
        ServerLevel level = TestWorld.newLevel();
        Lion lion = spawn(level, ZooEntities.LION, 0, 0, 0);
        Player player = new Player(level);
        player.setPos(0, 0, 4);
        level.addFreshEntity(player);
        ProtectYoungGoal guard = goal(lion, "targetSelector", ProtectYoungGoal.class);
        // Only the player is near at this point, and without a cub the guard goal must stay idle.
        assertFalse(starts(guard), "no cub");
        // protectRange is 8: the lion's box reaches 8.6 from its centre.
        spawn(level, ZooEntities.LION, -9.5, 0, 0).setBaby(true);
        assertFalse(starts(guard), "cub beyond protectRange");
    }

    @Test
    void macaqueLeapsFromLeavesOverADropToALeafTop() {
        RhesusMacaque m = perch(LEAF);
        Vec3 from = m.position();
        CanopyLeapGoal leap = goal(m, "goalSelector", CanopyLeapGoal.class);
        assertTrue(starts(leap));
        leap.start();
        Vec3 push = m.getDeltaMovement();
        // The leap must give an upward velocity above 0.4.
        assertTrue(push.y > 0.4, "an upward push");
        // Every landing is a leaf top 3 blocks out; the push points at one of them.
        Vec3 dir = new Vec3(push.x, 0, push.z).normalize().scale(3);
        // containing() floors each coordinate. For example, 0.5 + 3 = 3.5 gives block x 3, which
        // is the leaf placed at (3, 0, 0).
        BlockPos land = BlockPos.containing(from.x + dir.x, 0, from.z + dir.z);
        assertSame(LEAF, m.level().getBlockState(land).getBlock());
    }

    @Test
    void macaqueOnTheGroundDoesNotLeap() {
        RhesusMacaque m = perch(Blocks.GRASS_BLOCK);
        assertFalse(starts(goal(m, "goalSelector", CanopyLeapGoal.class)));
    }

    /** A macaque standing on {@code under}, with air all round it and a leaf top 3 blocks off in each direction. */
    private static RhesusMacaque perch(Block under) {
        ServerLevel level = TestWorld.newLevel();
        // The macaque stands on this block's top at y = 1.
        level.setBlockAndUpdate(BlockPos.ZERO, under.defaultBlockState());
        for (int[] d : new int[][] {{3, 0}, {-3, 0}, {0, 3}, {0, -3}})
            level.setBlockAndUpdate(new BlockPos(d[0], 0, d[1]), LEAF.defaultBlockState());
        RhesusMacaque m = spawn(level, ZooEntities.RHESUS_MACAQUE, 0.5, 1, 0.5);
        // No tick runs before the goal is polled, so the macaque is marked as on the ground
        // directly.
        m.setOnGround(true);
        return m;
    }
}
