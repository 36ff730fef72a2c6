// Plain stand-in for Minecraft's Mob (net.minecraft.world.entity): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/** A living entity driven by goals, with a target, navigation, move and look controls, and ambient sounds. */
public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    private final MoveControl moveControl = new MoveControl(this);
    private final LookControl lookControl = new LookControl(this);
    private final PathNavigation navigation = new PathNavigation(this);
    private @Nullable LivingEntity target;
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    protected void registerGoals() {
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    public PathNavigation getNavigation() { return navigation; }

    public MoveControl getMoveControl() { return moveControl; }

    public LookControl getLookControl() { return lookControl; }

    public @Nullable LivingEntity getTarget() { return target; }

    public void setTarget(@Nullable LivingEntity target) { this.target = target; }

    /** On the server, runs the target and goal selectors, then navigation and the controls, before moving. */
    @Override
    public void aiStep() {
        if (!level().isClientSide()) {
            if (isAlive() && random.nextInt(1000) < ambientSoundTime++) {
                ambientSoundTime = -getAmbientSoundInterval();
                playAmbientSound();
            }
            // Minecraft reselects goals only every other tick; here both selectors run in full
            // each tick.
            targetSelector.tick();
            goalSelector.tick();
            navigation.tick();
            moveControl.tick();
            lookControl.tick();
        }
        super.aiStep();
    }

    protected @Nullable SoundEvent getAmbientSound() { return null; }

    /** Least ticks between ambient sounds. */
    public int getAmbientSoundInterval() { return 80; }

    public void playAmbientSound() { makeSound(getAmbientSound()); }
}
