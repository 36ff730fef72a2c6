// Plain stand-in for Minecraft's AgeableMob (net.minecraft.world.entity): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/** A mob with an age: below zero it is a baby, at half size. */
public abstract class AgeableMob extends PathfinderMob {
    /** The age a newborn starts at. */
    private static final int BABY_START_AGE = -24000;

    /**
     * The age is never advanced here; Minecraft raises a baby's age each tick until it reaches 0.
     */
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public abstract @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner);

    public void setAge(int age) {
        this.age = age;
        refreshDimensions();
    }

    @Override
    public boolean isBaby() { return age < 0; }

    public void setBaby(boolean baby) { setAge(baby ? BABY_START_AGE : 0); }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        out.putInt("Age", age);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        setAge(in.getIntOr("Age", 0));
    }
}
