// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector: only what the mod calls, for running it here.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    // Stops goals that can no longer run, starts usable goals whose flags are free or held by a
    // lower-priority interruptable goal (stopping that one), then ticks the running goals.
    public void m_25373_() {
        for (WrappedGoal w : availableGoals) {
            if (w.running && !w.goal.m_8045_()) w.stop();
        }
        lockedFlags.values().removeIf(w -> !w.running);
        for (WrappedGoal w : availableGoals) {
            if (w.running || !canTakeFlags(w) || !w.goal.m_8036_()) continue;
            for (Goal.Flag flag : w.goal.m_7684_()) {
                WrappedGoal old = lockedFlags.get(flag);
                if (old != null && old.running) old.stop();
                lockedFlags.put(flag, w);
            }
            w.start();
        }
        m_186081_(true);
    }

    private boolean canTakeFlags(WrappedGoal w) {
        for (Goal.Flag flag : w.goal.m_7684_()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && holder.running && !(holder.goal.m_6767_() && w.priority < holder.priority)) return false;
        }
        return true;
    }

    public void m_186081_(boolean tickAll) {
        for (WrappedGoal w : List.copyOf(availableGoals)) {
            if (w.running && (tickAll || w.goal.m_183429_())) w.goal.m_8037_();
        }
    }

    private static final class WrappedGoal {
        final int priority;
        final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        void start() {
            running = true;
            goal.m_8056_();
        }

        void stop() {
            running = false;
            goal.m_8041_();
        }
    }
}
