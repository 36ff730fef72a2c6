/*
 * Tiger mob that hunts a fixed set of prey species and defends its young, both added as target
 * goals on top of the shared zoo-animal behaviour. Its prey list differs from the lion's, taking
 * the rhesus macaque in place of the zebra. Ids are looked up in the entity-type registry on the
 * first call to prey() and then cached in a static set shared by all tigers. It fights back, eats
 * whatever BigCats.isMeat accepts and uses tiger sounds.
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

public class Tiger extends ZooAnimal {
    public Tiger(EntityType<? extends Tiger> type, Level level) {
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
     * Only ids are stored; they are resolved when goals are registered, not when the class loads.
     */
    private static final Set<String> PREY_IDS = Set.of(
        "cityworld_zoo:deer", "cityworld_zoo:rhesus_macaque",
        "minecraft:pig", "minecraft:sheep", "minecraft:cow", "minecraft:rabbit", "minecraft:chicken"
    );
    private static Set<EntityType<?>> prey;

    private static Set<EntityType<?>> prey() {
        // Built once and reused by every later tiger.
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
        return Stride.TIGER;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Same meat test as the lion.
        return BigCats.isMeat(stack);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ZooSounds.TIGER_AMBIENT.get();
    }

    @Override
    protected SoundEvent getAngrySound() {
        return ZooSounds.TIGER_ANGRY.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ZooSounds.TIGER_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ZooSounds.TIGER_DEATH.get();
    }
}
