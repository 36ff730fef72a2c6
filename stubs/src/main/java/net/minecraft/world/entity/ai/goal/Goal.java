// Plain stand-in for Minecraft's Goal (net.minecraft.world.entity.ai.goal): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** Something a mob may do; goals sharing a flag do not run together. */
public abstract class Goal {
    private EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean canUse();

    public boolean canContinueToUse() { return canUse(); }

    public void start() {
    }

    public void stop() {
    }

    public void tick() {
    }

    protected void setFlags(EnumSet<Flag> flags) { this.flags = EnumSet.copyOf(flags); }

    EnumSet<Flag> getFlags() { return flags; }

    /** Half the ticks, rounded up: goals are asked every other tick in the game. */
    protected static int reducedTickDelay(int ticks) { return (ticks + 1) / 2; }

    public enum Flag { MOVE, LOOK, JUMP, TARGET }
}
