package com.norvanex.cityworldzoo.entity;

import com.norvanex.cityworldzoo.ZooSounds;
import com.norvanex.cityworldzoo.entity.ai.CanopyLeapGoal;
import com.norvanex.cityworldzoo.entity.ai.ClimbTreeGoal;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Rhesus macaque that climbs trees, sits in the canopy and leaps between crowns; whether it is
 * sitting or climbing is synced for the renderer.
 */
public class RhesusMacaque extends ZooAnimal {
    // Set by ClimbTreeGoal while resting in the canopy.
    private static final EntityDataAccessor<Boolean> SITTING =
        SynchedEntityData.defineId(RhesusMacaque.class, EntityDataSerializers.BOOLEAN);
    // Set each server tick from whether the macaque is pressed against a wall.
    private static final EntityDataAccessor<Boolean> CLIMBING =
        SynchedEntityData.defineId(RhesusMacaque.class, EntityDataSerializers.BOOLEAN);

    public RhesusMacaque(EntityType<? extends RhesusMacaque> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createAnimalAttributes()
            .add(Attributes.MAX_HEALTH, 10.0)
            .add(Attributes.FOLLOW_RANGE, 16.0)
            .add(Attributes.MOVEMENT_SPEED, 0.3)
            .add(Attributes.ATTACK_DAMAGE, 2.0);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Both share the stroll's priority 5, so neither cuts into the other once started; while
        // in the canopy the climb does its own leaping.
        this.goalSelector.addGoal(5, new ClimbTreeGoal(this));
        this.goalSelector.addGoal(5, new CanopyLeapGoal(this));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder entityData) {
        super.defineSynchedData(entityData);
        // Both flags start false, so a new macaque is drawn on all fours until a goal or a server
        // tick sets them.
        entityData.define(SITTING, false);
        entityData.define(CLIMBING, false);
    }

    public boolean isSitting() {
        // This reads the synced value, so the renderer gets the same answer on the client.
        return this.entityData.get(SITTING);
    }

    public void setSitting(boolean sitting) {
        // tick never touches SITTING, so a value set here holds until it is set again.
        this.entityData.set(SITTING, sitting);
    }

    public boolean isClimbing() {
        // CLIMBING has no setter; tick alone derives it.
        return this.entityData.get(CLIMBING);
    }

    @Override
    public void tick() {
        // Runs after super.tick so the flag reflects this tick's movement.
        super.tick();
        // Only the server decides; clients get the flag through synced data.
        if (!level().isClientSide()) {
            // Any horizontal collision sets it, not only a trunk, so pushing against any wall
            // reads as climbing.
            this.entityData.set(CLIMBING, this.horizontalCollision);
        }
    }

    /**
     * Pressed against a trunk counts as on a ladder, so the upward push of ClimbTreeGoal lifts
     * the macaque as a spider climbs a wall.
     */
    @Override
    public boolean onClimbable() {
        // On the client this returns the last synced value from the server.
        return isClimbing();
    }

    @Override
    protected Stride stride() {
        return Stride.RHESUS_MACAQUE;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.APPLE) || stack.is(Items.MELON_SLICE) || stack.is(Items.SWEET_BERRIES);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ZooSounds.RHESUS_MACAQUE_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ZooSounds.RHESUS_MACAQUE_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ZooSounds.RHESUS_MACAQUE_DEATH.get();
    }
}
