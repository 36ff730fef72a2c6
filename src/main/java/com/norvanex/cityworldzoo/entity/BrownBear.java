package com.norvanex.cityworldzoo.entity;

import com.norvanex.cityworldzoo.ZooSounds;
import com.norvanex.cityworldzoo.entity.ai.ProtectYoungGoal;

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

/**
 * Brown bear that fights back and defends its cubs, but does not hunt.
 */
public class BrownBear extends ZooAnimal {
    public BrownBear(EntityType<? extends BrownBear> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Sturdier than the deer: 30 health and 6 attack damage, at a slower 0.25 speed.
        return Animal.createAnimalAttributes()
            .add(Attributes.MAX_HEALTH, 30.0)
            .add(Attributes.FOLLOW_RANGE, 20.0)
            .add(Attributes.MOVEMENT_SPEED, 0.25)
            .add(Attributes.ATTACK_DAMAGE, 6.0);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Protecting young at priority 2, as lions and tigers do; unlike them there is no hunt.
        this.targetSelector.addGoal(2, new ProtectYoungGoal(this));
    }

    @Override
    protected boolean fightsBack() {
        // The bear fights back when hurt; the deer does not override this.
        return true;
    }

    @Override
    protected Stride stride() {
        return Stride.BROWN_BEAR;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Fish and sweet berries only. Raw meat, which BigCats accept, is not bear food.
        return stack.is(Items.COD) || stack.is(Items.SALMON) || stack.is(Items.SWEET_BERRIES);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ZooSounds.BROWN_BEAR_AMBIENT.get();
    }

    // The zoo has only an ambient sound for the bear; the rest are the polar bear's.
    @Override
    protected SoundEvent getAngrySound() {
        return SoundEvents.POLAR_BEAR_WARNING;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.POLAR_BEAR_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.POLAR_BEAR_DEATH;
    }
}
