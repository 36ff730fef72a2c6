/*
 * Tests behaviour shared by the zoo animals, and provides static helpers that GoalsTest also
 * imports. spawn creates an animal as a command would, places it and adds it to the level. goals
 * and goal read a mob's protected goal selectors by reflection, and played counts the sounds the
 * level has recorded. Each test starts from its own TestWorld.newLevel(), so entities and sound
 * counts from one test never reach another. The tests cover which goals fighters and prey get, the
 * type of bred offspring, when the angry sound plays, the hunt rest countdown and the slower walk
 * cycle of tusked elephants.
 */
package com.norvanex.cityworldzoo.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.norvanex.cityworldzoo.TestWorld;
import com.norvanex.cityworldzoo.ZooEntities;
import com.norvanex.cityworldzoo.ZooSounds;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.WalkAnimationState;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

/** ZooAnimal's shared behaviour. */
public class ZooAnimalTest {

    /** A registered species' animal, made as a command makes it, placed and added to the level. */
    public static <T extends ZooAnimal> T spawn(ServerLevel level, ZooEntities.Species<T> s, double x, double y, double z) {
        // The COMMAND spawn reason matches the helper's contract of making the animal as a command
        // makes it.
        T e = s.entityType().create(level, EntitySpawnReason.COMMAND);
        // snapTo sets the position with yaw and pitch 0 before addFreshEntity, so the animal joins
        // the level already in its place.
        e.snapTo(x, y, z, 0, 0);
        level.addFreshEntity(e);
        return e;
    }

    /** The goals a mob's "goalSelector" or "targetSelector" holds (both are protected in Mob). */
    public static List<Goal> goals(Mob mob, String selector) {
        try {
            // The lookup is on Mob.class rather than mob.getClass() because the fields are
            // declared in Mob. Any selector name other than a real Mob field raises
            // NoSuchFieldException, which becomes an AssertionError and fails the test.
            Field f = Mob.class.getDeclaredField(selector);
            f.setAccessible(true);
            // Each WrappedGoal is unwrapped so that callers can test the goal's own class.
            return ((GoalSelector) f.get(mob)).getAvailableGoals().stream().map(WrappedGoal::getGoal).toList();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first goal of the type in the selector's order, or throws NoSuchElementException
     * (failing the test) when the mob has none.
     */
    public static <G extends Goal> G goal(Mob mob, String selector, Class<G> type) {
        return goals(mob, selector).stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    public static long played(ServerLevel level, SoundEvent sound) {
        // Sounds are compared by identity, so the caller must pass the same SoundEvent object that
        // was played, as ZooSounds' get() returns.
        return level.playedSounds().stream().filter(p -> p.sound() == sound).count();
    }

    @Test
    void fightersGetMeleeAndHurtByOthersPanic() {
        ServerLevel level = TestWorld.newLevel();
        Elephant fighter = spawn(level, ZooEntities.ELEPHANT, 0, 0, 0);
        Zebra prey = spawn(level, ZooEntities.ZEBRA, 5, 0, 0);
        // Melee is checked in goalSelector but HurtByTarget in targetSelector, because one goal
        // moves and attacks while the other only picks the target. The prey checks are the mirror
        // image.
        assertTrue(goals(fighter, "goalSelector").stream().anyMatch(MeleeAttackGoal.class::isInstance));
        assertTrue(goals(fighter, "targetSelector").stream().anyMatch(HurtByTargetGoal.class::isInstance));
        assertFalse(goals(fighter, "goalSelector").stream().anyMatch(PanicGoal.class::isInstance));
        assertTrue(goals(prey, "goalSelector").stream().anyMatch(PanicGoal.class::isInstance));
        assertFalse(goals(prey, "goalSelector").stream().anyMatch(MeleeAttackGoal.class::isInstance));
        assertFalse(goals(prey, "targetSelector").stream().anyMatch(HurtByTargetGoal.class::isInstance));
    }

    @Test
    void offspringIsTheParentsType() {
        ServerLevel level = TestWorld.newLevel();
        Zebra parent = spawn(level, ZooEntities.ZEBRA, 0, 0, 0);
        Elephant partner = spawn(level, ZooEntities.ELEPHANT, 2, 0, 0);
        // A zebra bred with an elephant still gives a zebra: the offspring takes the type of the
        // animal getBreedOffspring is called on, not the partner's type.
        assertSame(ZooEntities.ZEBRA.entityType(), parent.getBreedOffspring(level, partner).getType());
    }

    @Test
    void angrySoundOnlyWhenATargetIsFirstTaken() {
        ServerLevel level = TestWorld.newLevel();
        Elephant e = spawn(level, ZooEntities.ELEPHANT, 0, 0, 0);
        Player a = new Player(level), b = new Player(level);
        SoundEvent angry = ZooSounds.ELEPHANT_ANGRY.get();
        // Expected counts: going from no target to a gives 1. Switching from a to b adds nothing.
        // Clearing the target with null and then taking a again counts as a first target, giving
        // 2.
        e.setTarget(a);
        assertEquals(1, played(level, angry));
        e.setTarget(b);
        assertEquals(1, played(level, angry), "switching targets is not a first target");
        e.setTarget(null);
        e.setTarget(a);
        assertEquals(2, played(level, angry));
    }

    @Test
    void huntRestCountsDownToZeroInAiStep() {
        Zebra z = spawn(TestWorld.newLevel(), ZooEntities.ZEBRA, 0, 0, 0);
        // From 2, one step gives 1. The next two steps reach 0 and then keep it at 0, so the
        // countdown does not go negative.
        z.huntRest = 2;
        z.aiStep();
        assertEquals(1, z.huntRest);
        z.aiStep();
        z.aiStep();
        assertEquals(0, z.huntRest);
    }

    @Test
    void bullWalkCyclesSlowerByItsScale() throws Exception {
        ServerLevel level = TestWorld.newLevel();
        Elephant bull = spawn(level, ZooEntities.ELEPHANT, 0, 0, 0), cow = spawn(level, ZooEntities.ELEPHANT, 5, 0, 0);
        bull.setTusked(true);
        cow.setTusked(false);
        // Both elephants get the same 20 updates, so the ratio of cow distance to bull distance
        // must equal BULL_SCALE to within 1e-3. In other words, the bull's cycle advances
        // BULL_SCALE times less.
        assertEquals(Elephant.BULL_SCALE, walked(cow) / walked(bull), 1e-3);
    }

    /** How far the walk cycle runs in 20 steps at a brisk walk. */
    private static float walked(Elephant e) throws ReflectiveOperationException {
        // updateWalkAnimation is not public on ZooAnimal, so it is reached by reflection and
        // driven 20 times with 0.2F.
        Method update = ZooAnimal.class.getDeclaredMethod("updateWalkAnimation", float.class);
        update.setAccessible(true);
        for (int i = 0; i < 20; i++) update.invoke(e, 0.2F);
        // walkAnimation is a private field of LivingEntity. Its position() is the cycle distance
        // covered so far.
        Field anim = LivingEntity.class.getDeclaredField("walkAnimation");
        anim.setAccessible(true);
        return ((WalkAnimationState) anim.get(e)).position();
    }
}
