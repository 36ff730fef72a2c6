/*
 * Elephant mob with a tusked flag that is synced to clients, saved with the entity and tied to its
 * size: setting it also sets the base scale attribute and recomputes the hitbox. The server rolls
 * the flag at random in the constructor, and loading saved data later replaces that roll. Tusked
 * elephants are larger and sound lower. The class also overrides the zoo-animal hooks for fighting
 * back, stroll speed and stride, and accepts wheat, apples and hay blocks as food.
 */
package com.norvanex.cityworldzoo.entity;

import com.norvanex.cityworldzoo.ZooSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Elephant extends ZooAnimal {
    /**
     * Synced boolean so client renderers can read the tusk state; it is false until the server
     * sets it.
     */
    private static final EntityDataAccessor<Boolean> TUSKED =
        SynchedEntityData.defineId(Elephant.class, EntityDataSerializers.BOOLEAN);

    public Elephant(EntityType<? extends Elephant> type, Level level) {
        super(type, level);
        // Only the server rolls, so clients take the server's value through synced data instead of
        // rolling their own.
        if (!level.isClientSide()) setTusked(random.nextBoolean());
    }

    /**
     * Heavy, slow, hard-hitting attribute set; step height 1.0 lets it walk up full blocks.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createAnimalAttributes()
            .add(Attributes.MAX_HEALTH, 60.0)
            .add(Attributes.FOLLOW_RANGE, 20.0)
            .add(Attributes.MOVEMENT_SPEED, 0.2)
            .add(Attributes.ATTACK_DAMAGE, 10.0)
            .add(Attributes.ATTACK_KNOCKBACK, 1.5)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.8)
            .add(Attributes.STEP_HEIGHT, 1.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder entityData) {
        super.defineSynchedData(entityData);
        entityData.define(TUSKED, false);
    }

    public boolean isTusked() {
        return this.entityData.get(TUSKED);
    }

    /**
     * Keeps the flag and the physical size in step; scale is not saved, it is derived again from
     * the flag on every call, including the one made on load.
     */
    public void setTusked(boolean tusked) {
        this.entityData.set(TUSKED, tusked);

        AttributeInstance scale = this.getAttribute(Attributes.SCALE);
        // Skipped when the mob has no scale attribute; tusked gives 7/6, so a base size of 1.0
        // becomes about 1.167, roughly 16.7% larger.
        if (scale != null) scale.setBaseValue(tusked ? BULL_SCALE : 1.0);

        // Recomputes the bounding box so the new scale applies to collision as well as rendering.
        this.refreshDimensions();
    }

    public static final double BULL_SCALE = 1.1666666666666667;

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("Tusked", this.isTusked());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A missing key reads as untusked, which also resets the scale to 1.0.
        this.setTusked(input.getBooleanOr("Tusked", false));
    }

    @Override
    protected boolean fightsBack() {
        return true;
    }

    @Override
    protected double strollSpeed() {
        // Stroll speed multiplier given to the base class.
        return 0.8;
    }

    @Override
    protected Stride stride() {
        return Stride.ELEPHANT;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.WHEAT) || stack.is(Items.APPLE) || stack.is(Items.HAY_BLOCK);
    }

    @Override
    public float getVoicePitch() {
        // Tusked elephants sound 10% lower; e.g. a base pitch of 1.0 becomes 0.9.
        return super.getVoicePitch() * (isTusked() ? 0.9F : 1);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ZooSounds.ELEPHANT_AMBIENT.get();
    }

    @Override
    protected SoundEvent getAngrySound() {
        return ZooSounds.ELEPHANT_ANGRY.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ZooSounds.ELEPHANT_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ZooSounds.ELEPHANT_DEATH.get();
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState block) {
        // Ignores the block and plays the ravager step at volume 0.2 and pitch 0.8.
        this.playSound(SoundEvents.RAVAGER_STEP, 0.2F, 0.8F);
    }
}
