/*
 * Lion mob that hunts a fixed set of prey species and defends its young, both added as target
 * goals on top of the shared zoo-animal behaviour. Prey are listed as entity ids, looked up in the
 * entity-type registry on the first call to prey() and then cached in a static set shared by all
 * lions. It fights back when hurt, eats whatever BigCats.isMeat accepts and uses lion sounds.
 */
package com.norvanex.cityworldzoo.entity;

import com.norvanex.cityworldzoo.ZooSounds;
import com.norvanex.cityworldzoo.entity.ai.HuntGoal;
import com.norvanex.cityworldzoo.entity.ai.ProtectYoungGoal;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Lion extends ZooAnimal {
    public Lion(EntityType<? extends Lion> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createAnimalAttributes()
            .add(Attributes.MAX_HEALTH, 30.0)
            .add(Attributes.FOLLOW_RANGE, 24.0)
            .add(Attributes.MOVEMENT_SPEED, 0.3)
            .add(Attributes.ATTACK_DAMAGE, 7.0);
    }

    /**
     * Mixes this mod's animals with vanilla ones; only the ids are stored, and they are resolved
     * when goals are registered rather than when the class loads.
     */
    private static final Set<String> PREY_IDS = Set.of(
        "cityworld_zoo:zebra", "cityworld_zoo:deer",
        "minecraft:pig", "minecraft:sheep", "minecraft:cow", "minecraft:rabbit", "minecraft:chicken"
    );
    private static Set<EntityType<?>> prey;

    private static Set<EntityType<?>> prey() {
        // Built once and reused by every later lion.
        if (prey == null) {
            prey = PREY_IDS.stream()
                .map(id -> BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(id)))
                .collect(Collectors.toSet());
        }
        return prey;
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Protecting young at 2 outranks hunting at 3, since lower numbers take priority.
        this.targetSelector.addGoal(2, new ProtectYoungGoal(this));
        this.targetSelector.addGoal(3, new HuntGoal(this, prey()));
    }

    @Override
    protected boolean fightsBack() {
        return true;
    }

    @Override
    protected Stride stride() {
        return Stride.LION;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Shares its meat test with the other big cat.
        return BigCats.isMeat(stack);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ZooSounds.LION_AMBIENT.get();
    }

    @Override
    protected SoundEvent getAngrySound() {
        return ZooSounds.LION_ANGRY.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ZooSounds.LION_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ZooSounds.LION_DEATH.get();
    }
}
