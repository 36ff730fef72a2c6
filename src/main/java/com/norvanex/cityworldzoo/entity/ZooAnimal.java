package com.norvanex.cityworldzoo.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * Behaviour common to every zoo animal: the shared goal set, a species gait
 * that drives the walk animation, and an optional sound on first targeting.
 */
public abstract class ZooAnimal extends Animal {

    /** Ticks left before this animal may hunt again; counts down on the server. */
    public int huntRest;

    protected ZooAnimal(EntityType<? extends ZooAnimal> type, Level level) {
        super(type, level);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Counts down to zero and stops there, on the server only; clients never change it.
        if (huntRest > 0 && !level().isClientSide()) huntRest--;
    }

    /** Whether this species turns and attacks back when struck. */
    protected boolean fightsBack() {
        return false;
    }

    /**
     * The species' gait. Its cadence, divided by the mob's scale, sets how fast
     * the walk animation cycles.
     */
    protected abstract Stride stride();

    @Override
    protected void updateWalkAnimation(float tickSpeed) {
        // Walk speed is scaled up four times and capped at 1, so any speed of 0.25 or more plays
        // the full walk.
        float target = Math.min(tickSpeed * 4.0F, 1.0F);
        // The cycle rate is cadence over scale: with cadence 2 and scale 2, the walk cycles at
        // rate 1, so larger mobs stride more slowly.
        walkAnimation.update(target, 0.4F, stride().cadence() / getScale());
    }

    /** Roar/threaten sound played when first engaging a target. Null for silent species. */
    protected @Nullable SoundEvent getAngrySound() {
        return null;
    }

    @Override
    public void setTarget(@Nullable LivingEntity target) {
        // Read before super.setTarget, so the sound plays only when going from no target to a
        // target.
        boolean had = getTarget() != null;
        super.setTarget(target);
        SoundEvent angry = getAngrySound();
        // Played on the server only, so the roar is sounded once rather than also on each client.
        if (target != null && !had && angry != null && !level().isClientSide()) {
            playSound(angry, getSoundVolume(), getVoicePitch());
        }
    }

    /** Speed for the idle stroll. */
    protected double strollSpeed() {
        return 1.0D;
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        // Species that fight back answer a hit with a melee attack and call others in; the rest
        // panic.
        if (fightsBack()) {
            goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.25D, true));
            targetSelector.addGoal(1, new HurtByTargetGoal(this).setAlertOthers());
        } else {
            goalSelector.addGoal(1, new PanicGoal(this, 1.5D));
        }
        goalSelector.addGoal(2, new BreedGoal(this, 1.0D));
        goalSelector.addGoal(3, new TemptGoal(this, 1.1D, this::isFood, false));
        goalSelector.addGoal(4, new FollowParentGoal(this, 1.1D));
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, strollSpeed()));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // The offspring is the same entity type as this parent, whatever the partner is.
        return (AgeableMob) getType().create(level, EntitySpawnReason.BREEDING);
    }
}
