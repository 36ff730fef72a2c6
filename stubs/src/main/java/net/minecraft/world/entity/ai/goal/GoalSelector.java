// Plain stand-in for Minecraft's GoalSelector (net.minecraft.world.entity.ai.goal): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A mob's goals by priority (lower number first). Each tick: running goals that can no longer
 * continue stop; an idle goal starts if it can be used and no running goal sharing a flag has the
 * same or a lower number (running ones with a higher number give way); then running goals tick.
 */
public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();

    public void addGoal(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }

    public Set<WrappedGoal> getAvailableGoals() { return Collections.unmodifiableSet(goals); }

    public void tick() {
        for (WrappedGoal w : List.copyOf(goals)) {
            if (w.isRunning() && !w.getGoal().canContinueToUse()) w.stop();
        }
        for (WrappedGoal w : List.copyOf(goals)) {
            if (w.isRunning()) continue;
            List<WrappedGoal> yielding = new ArrayList<>();
            boolean blocked = false;
            for (WrappedGoal other : goals) {
                if (!other.isRunning() || !w.conflicts(other)) continue;
                // Every running goal yields to a lower number here; Minecraft keeps one that is
                // not interruptable.
                if (other.getPriority() <= w.getPriority()) blocked = true;
                else yielding.add(other);
            }
            if (blocked || !w.getGoal().canUse()) continue;
            yielding.forEach(WrappedGoal::stop);
            w.start();
        }
        for (WrappedGoal w : List.copyOf(goals)) {
            if (w.isRunning()) w.getGoal().tick();
        }
    }
}
