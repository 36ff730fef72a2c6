// Plain stand-in for Minecraft's LivingEntity (net.minecraft.world.entity): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity;

import java.util.Map;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * An entity with attributes, health, a walk animation and simple physics: gravity, ground
 * friction, and climbing while pressed against a wall when {@link #onClimbable()} says so.
 */
public abstract class LivingEntity extends Entity {
    private static final double GRAVITY = 0.08;
    private static final double CLIMB_SPEED = 0.2;

    private final Map<Attribute, AttributeInstance> attributes;
    private float health;
    public float yBodyRot;
    public float yHeadRot;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        attributes = (supplier != null ? supplier : createLivingAttributes().build()).createInstances();
        health = getMaxHealth();
        refreshDimensions();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.7)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.0)
                .add(Attributes.STEP_HEIGHT, 0.6)
                .add(Attributes.SCALE, 1.0);
    }

    /** Null when the entity's type has no such attribute. */
    public @Nullable AttributeInstance getAttribute(Attribute attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance a = attributes.get(attribute);
        if (a == null) throw new IllegalArgumentException("No attribute " + attribute + " on " + getType());
        return a.getValue();
    }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }

    @Override
    public boolean isAlive() { return super.isAlive() && health > 0; }

    public boolean isBaby() { return false; }

    /** The SCALE attribute, halved for a baby. */
    public float getScale() {
        AttributeInstance scale = attributes.get(Attributes.SCALE);
        return (float) (scale == null ? 1.0 : scale.getValue()) * (isBaby() ? 0.5F : 1.0F);
    }

    public boolean onClimbable() { return false; }

    @Override
    public void tick() {
        super.tick();
        aiStep();
    }

    /** Moves by the current velocity, then updates velocity and the walk animation. */
    public void aiStep() {
        Vec3 from = position();
        // No movement input or jumping, unlike Minecraft: the entity moves only by its set
        // velocity.
        move(getDeltaMovement());
        Vec3 v = getDeltaMovement();
        double friction = onGround() ? 0.546 : 0.91;
        double vy = onClimbable() && horizontalCollision ? CLIMB_SPEED : (v.y - GRAVITY) * 0.98;
        setDeltaMovement(new Vec3(v.x * friction, vy, v.z * friction));
        updateWalkAnimation((float) position().subtract(from).horizontalDistance());
    }

    /** Eases the walk animation toward the distance moved this tick. */
    protected void updateWalkAnimation(float tickSpeed) {
        walkAnimation.update(Math.min(tickSpeed * 4.0F, 1.0F), 0.4F, 1.0F);
    }

    public float getSoundVolume() { return 1.0F; }

    /** Higher for a baby. */
    public float getVoicePitch() { return isBaby() ? 1.5F : 1.0F; }

    /** Plays the sound at this entity's volume and pitch; null plays nothing. */
    public void makeSound(@Nullable SoundEvent sound) {
        if (sound != null) playSound(sound, getSoundVolume(), getVoicePitch());
    }

    /**
     * Null here; Minecraft gives the generic hurt sound, and the generic death sound below.
     */
    protected @Nullable SoundEvent getHurtSound(DamageSource source) { return null; }

    protected @Nullable SoundEvent getDeathSound() { return null; }

    protected void playEatingSound() {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        out.putFloat("Health", health);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        setHealth(in.getFloatOr("Health", getMaxHealth()));
    }
}
