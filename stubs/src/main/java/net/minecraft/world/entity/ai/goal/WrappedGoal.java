// Plain stand-in for Minecraft's WrappedGoal (net.minecraft.world.entity.ai.goal): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.goal;

/** A goal in a selector, with its priority and whether it is running. */
public class WrappedGoal {
    private final int priority;
    private final Goal goal;
    boolean running;

    WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public Goal getGoal() { return goal; }

    public int getPriority() { return priority; }

    public boolean isRunning() { return running; }

    /**
     * Runs goal.start() again even when already running, unlike Minecraft's, which skips that.
     */
    void start() {
        running = true;
        goal.start();
    }

    void stop() {
        running = false;
        goal.stop();
    }

    /** Whether the two goals share a flag. */
    boolean conflicts(WrappedGoal other) {
        return goal.getFlags().stream().anyMatch(other.goal.getFlags()::contains);
    }
}
