/*
 * Giraffe mob that browses leaves through an added goal and publishes the leaf it is eating as a
 * synced optional block position, which the client renderer turns into a browse offset. The public
 * setBrowsing and chew methods change that state and play the eating sound. The rest sets
 * attributes, wheat as food, a long ambient sound interval and camel sounds for hurt, death and
 * steps.
 */
package com.norvanex.cityworldzoo.entity;

import com.norvanex.cityworldzoo.ZooSounds;
import com.norvanex.cityworldzoo.entity.ai.BrowseLeavesGoal;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class Giraffe extends ZooAnimal {
    public Giraffe(EntityType<? extends Giraffe> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Added after the base goals at priority 5; in the goal selector lower numbers win, so it
        // gives way to any goal with a smaller number.
        this.goalSelector.addGoal(5, new BrowseLeavesGoal(this));
    }

    /**
     * Static, so it is defined when the class loads, before any constructor calls
     * defineSynchedData, even though it sits below registerGoals.
     */
    private static final EntityDataAccessor<Optional<BlockPos>> BROWSING =
        SynchedEntityData.defineId(Giraffe.class, EntityDataSerializers.OPTIONAL_BLOCK_POS);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder entityData) {
        super.defineSynchedData(entityData);
        // Empty means not browsing.
        entityData.define(BROWSING, Optional.empty());
    }

    public Optional<BlockPos> browsing() {
        return this.entityData.get(BROWSING);
    }

    public void setBrowsing(@Nullable BlockPos leaf) {
        // Null clears the target; the change reaches clients through synced data.
        this.entityData.set(BROWSING, Optional.ofNullable(leaf));
    }

    public void chew() {
        // Plays the same sound as playEatingSound, but can be called from outside the class.
        this.makeSound(ZooSounds.GIRAFFE_EAT.get());
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createAnimalAttributes()
            .add(Attributes.MAX_HEALTH, 30.0)
            .add(Attributes.FOLLOW_RANGE, 20.0)
            .add(Attributes.MOVEMENT_SPEED, 0.22)
            .add(Attributes.ATTACK_DAMAGE, 4.0)
            .add(Attributes.STEP_HEIGHT, 1.0);
    }

    @Override
    protected Stride stride() {
        return Stride.GIRAFFE;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.WHEAT);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ZooSounds.GIRAFFE_AMBIENT.get();
    }

    @Override
    public int getAmbientSoundInterval() {
        // 600 ticks, about 30 seconds at the standard 20 ticks per second.
        return 600;
    }

    @Override
    protected void playEatingSound() {
        this.makeSound(ZooSounds.GIRAFFE_EAT.get());
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        // Hurt and death reuse the camel sounds.
        return SoundEvents.CAMEL_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.CAMEL_DEATH;
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState block) {
        // Quiet camel step whatever the block.
        this.playSound(SoundEvents.CAMEL_STEP, 0.15F, 0.8F);
    }
}
