/*
 * Runs single animals through server ticks in fresh test levels and checks species-specific
 * behaviour. A doe and a fawn must play different ambient sounds, in the order they were asked.
 * Lion and tiger must take mutton and refuse salmon. A bear must target a player near its cub only
 * while protectYoung is on, and it warns once. A macaque must find a tree, climb its trunk and sit
 * on the leaves, and a client copy built from its synched data must show the same state. Spawning
 * and sound counting come from ZooAnimalTest, and the config edit comes from ConfigTest.with.
 */
package com.norvanex.cityworldzoo.entity;

import static com.norvanex.cityworldzoo.entity.ZooAnimalTest.played;
import static com.norvanex.cityworldzoo.entity.ZooAnimalTest.spawn;
import static org.junit.jupiter.api.Assertions.*;

import com.norvanex.cityworldzoo.ConfigTest;
import com.norvanex.cityworldzoo.TestWorld;
import com.norvanex.cityworldzoo.ZooEntities;
import com.norvanex.cityworldzoo.ZooSounds;
import com.norvanex.cityworldzoo.entity.ai.ClimbTreeGoal;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Deer, brown bear, macaque and the big cats' food, as ZooEntities registers them. */
public class SpeciesTest {

    private static void set(ServerLevel level, int x, int y, int z, Block block) {
        level.setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
    }

    /** A level with a grass floor at y = 0, x and z -6..6. */
    private static ServerLevel field() {
        ServerLevel level = TestWorld.newLevel();
        // The floor is 13 by 13 grass blocks at y 0, so animals spawned at y 1 stand on it.
        for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++) set(level, x, 0, z, Blocks.GRASS_BLOCK);
        return level;
    }

    @Test
    void fawnAndAdultDeerCallDifferently() {
        ServerLevel level = TestWorld.newLevel();
        Deer doe = spawn(level, ZooEntities.DEER, 0, 0, 0), fawn = spawn(level, ZooEntities.DEER, 3, 0, 0);
        fawn.setBaby(true);
        // The level records sounds in play order, so the expected list pairs the doe with the
        // adult sound and the fawn with the baby sound.
        doe.playAmbientSound();
        fawn.playAmbientSound();
        assertEquals(List.of(ZooSounds.DEER_AMBIENT.get(), ZooSounds.DEER_AMBIENT_BABY.get()),
                level.playedSounds().stream().map(Level.PlayedSound::sound).toList());
    }

    @Test
    void bigCatsTakeRawMeatAsFood() {
        ServerLevel level = TestWorld.newLevel();
        for (ZooAnimal cat : List.of(spawn(level, ZooEntities.LION, 0, 0, 0), spawn(level, ZooEntities.TIGER, 3, 0, 0))) {
            assertTrue(cat.isFood(new ItemStack(Items.MUTTON)));
            assertFalse(cat.isFood(new ItemStack(Items.SALMON)));
        }
    }

    @Test
    void bearGuardsItsCubOnlyWhenGuardingIsOn() {
        ServerLevel level = field();
        // The bear stands 4 blocks from the player, and the player stands 7 blocks from the cub at
        // x -2.5.
        BrownBear bear = spawn(level, ZooEntities.BROWN_BEAR, 0.5, 1, 0.5);
        Player player = new Player(level);
        player.setPos(4.5, 1, 0.5);
        level.addFreshEntity(player);
        spawn(level, ZooEntities.BROWN_BEAR, -2.5, 1, 0.5).setBaby(true);
        // With guarding off, 400 ticks must pass with no target. ConfigTest.with writes the file
        // back and reloads it afterwards, so the next call runs with protectYoung true again.
        assertNull(ConfigTest.with("protectYoung = true", "protectYoung = false", () -> tickUntilTarget(bear, 400)),
                "protectYoung = false");
        // The same bear keeps ticking from where it stopped, now with up to 2000 ticks to pick the
        // player.
        assertSame(player, tickUntilTarget(bear, 2000));
        // Exactly one warning is expected, so a bear that repeats the warning sound fails here.
        assertEquals(1, played(level, SoundEvents.POLAR_BEAR_WARNING));
    }

    private static Object tickUntilTarget(Mob mob, int ticks) {
        // The loop stops at the first tick that yields a target, so ticks is only an upper bound;
        // the method returns null when none appears.
        for (int t = 0; t < ticks && mob.getTarget() == null; t++) mob.tick();
        return mob.getTarget();
    }

    @Test
    void macaqueClimbsTheTrunkAndSitsInTheCanopy() throws ReflectiveOperationException {
        // An oak trunk at x = 2, logs y 1-4, in a crown of leaves y 4-5 over x 0..4, z -2..2.
        ServerLevel level = field();
        for (int y = 1; y <= 4; y++) set(level, 2, y, 0, Blocks.OAK_LOG);
        for (int x = 0; x <= 4; x++)
            for (int y = 4; y <= 5; y++)
                for (int z = -2; z <= 2; z++) if (x != 2 || y != 4 || z != 0) set(level, x, y, z, Blocks.OAK_LEAVES);
        RhesusMacaque m = spawn(level, ZooEntities.RHESUS_MACAQUE, 0.5, 1, 0.5);
        // Mob's goalSelector field is read through reflection; the test needs the ClimbTreeGoal's
        // wrapper so it can watch whether the goal is running.
        Field f = Mob.class.getDeclaredField("goalSelector");
        f.setAccessible(true);
        WrappedGoal climb = ((GoalSelector) f.get(m)).getAvailableGoals().stream()
                .filter(w -> w.getGoal() instanceof ClimbTreeGoal).findFirst().orElseThrow();
        // Up to 50,000 ticks are allowed for the goal to start, and the loop ends on the first
        // tick it runs.
        for (int t = 0; t < 50_000 && !climb.isRunning(); t++) m.tick();
        assertTrue(climb.isRunning(), "the climb never started");

        // Pressed against the trunk below the crown it is lifted, as on a ladder.
        boolean lifted = false;
        for (int t = 0; t < 1000 && !m.isSitting(); t++) {
            m.tick();
            // A y between 2 and 4 lies along the logs (y 1 to 4) but below the leaf layer, so it
            // counts as being lifted up the trunk rather than standing on something.
            if (m.isClimbing() && m.getY() > 2 && m.getY() < 4) {
                lifted = true;
                assertTrue(asSeenByAClient(m).isClimbing());
            }
        }
        assertTrue(lifted, "never climbed the trunk");
        assertTrue(m.isSitting(), "never sat");
        // y 6 is just above the top leaf layer at y 5, and the block under the macaque must be
        // leaves.
        assertTrue(m.getY() >= 6 && level.getBlockState(m.blockPosition().below()).is(BlockTags.LEAVES),
                "sits on the canopy, at " + m.position());
        assertTrue(asSeenByAClient(m).isSitting());
    }

    /** A client's copy of the macaque, given the synched values a client starting to track it receives. */
    private static RhesusMacaque asSeenByAClient(RhesusMacaque m) {
        RhesusMacaque copy = ZooEntities.RHESUS_MACAQUE.entityType()
                .create(new Level(true, m.level().registryAccess()), EntitySpawnReason.COMMAND);
        // Only values that differ from their defaults are copied, so any state the client needs
        // must be held in synched data.
        copy.getEntityData().assignValues(m.getEntityData().getNonDefaultValues());
        return copy;
    }
}
