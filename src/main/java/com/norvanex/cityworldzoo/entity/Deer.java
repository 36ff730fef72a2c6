/*
 * Deer species built on ZooAnimal: it sets its attribute values, names its Stride entry, lists the
 * items it takes as food and supplies its sounds, with the ambient call picked each time by
 * whether it is still a baby.
 */
package com.norvanex.cityworldzoo.entity;

import com.norvanex.cityworldzoo.ZooSounds;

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
 * Deer: prey for lions and tigers, it panics when hurt rather than fighting back.
 */
public class Deer extends ZooAnimal {
    public Deer(EntityType<? extends Deer> type, Level level) {
        super(type, level);
    }

    /**
     * Starts from Animal's default attributes and overrides four of them; the caller receives the
     * builder, not a finished supplier.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createAnimalAttributes()
            .add(Attributes.MAX_HEALTH, 14.0)
            .add(Attributes.FOLLOW_RANGE, 20.0)
            .add(Attributes.MOVEMENT_SPEED, 0.3)
            .add(Attributes.ATTACK_DAMAGE, 2.0);
    }

    /**
     * Supplies this species' shared gait constant wherever ZooAnimal asks for it.
     */
    @Override
    protected Stride stride() {
        return Stride.DEER;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Only wheat or apples match; any other stack, an empty one included, returns false.
        return stack.is(Items.WHEAT) || stack.is(Items.APPLE);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        // A fawn has its own call; it switches to the adult one when it grows up.
        return isBaby() ? ZooSounds.DEER_AMBIENT_BABY.get() : ZooSounds.DEER_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ZooSounds.DEER_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ZooSounds.DEER_DEATH.get();
    }
}
