/*
 * Defines a zebra on top of ZooAnimal's shared goals and gait-driven walk animation, supplying its
 * gait, food, attributes and sounds. A synced boolean marks a rare bitten variant. The server
 * rolls it once in the constructor, and save and load write and restore it under the "Bitten" key.
 * A zebra loaded from a save therefore ends up with its stored value rather than a fresh roll.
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
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Zebra extends ZooAnimal {

    // Whether this zebra shows the "bitten" variant; synced to clients and saved.
    private static final EntityDataAccessor<Boolean> BITTEN =
            SynchedEntityData.defineId(Zebra.class, EntityDataSerializers.BOOLEAN);

    /** One-in-N chance that a new zebra is bitten. */
    public static final int BITTEN_ONE_IN = 100;

    public Zebra(EntityType<? extends Zebra> type, Level level) {
        super(type, level);
        if (!level.isClientSide()) {
            // nextInt(100) yields 0 to 99, so only one value in 100 makes the zebra bitten.
            // Clients skip the roll and receive the server's value through the synced data.
            setBitten(random.nextInt(BITTEN_ONE_IN) == 0);
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // The accessor must be registered here, with its default, before entityData.get or set can
        // use it. Calling super first keeps the parent's synced entries.
        builder.define(BITTEN, false);
    }

    public boolean isBitten() {
        return entityData.get(BITTEN);
    }

    public void setBitten(boolean bitten) {
        entityData.set(BITTEN, bitten);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("Bitten", isBitten());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A save without the key loads as not bitten. Either way, this replaces the value rolled
        // in the constructor.
        setBitten(input.getBooleanOr("Bitten", false));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, 25.0D)
                .add(Attributes.FOLLOW_RANGE, 20.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.28D)
                .add(Attributes.ATTACK_DAMAGE, 3.0D)
                .add(Attributes.STEP_HEIGHT, 1.0D);
    }

    @Override
    protected Stride stride() {
        return Stride.ZEBRA;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // ZooAnimal's TemptGoal also uses this test, so players holding wheat or an apple draw
        // zebras toward them.
        return stack.is(Items.WHEAT) || stack.is(Items.APPLE);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ZooSounds.ZEBRA_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ZooSounds.ZEBRA_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ZooSounds.ZEBRA_DEATH.get();
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        // The same quiet horse step plays on every block, whatever its state.
        playSound(SoundEvents.HORSE_STEP, 0.15F, 1.0F);
    }
}
