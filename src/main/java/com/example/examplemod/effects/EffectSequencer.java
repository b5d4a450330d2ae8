/*
 * Runs Runnables after a delay counted in calls to tick(), not wall time. schedule stores
 * currentTick + delay. Each tick() advances the counter, then moves every due action out of the
 * queue before running any of them. A delay of 0 or less therefore fires on the next tick() call.
 */
package com.example.examplemod.effects;

import java.util.ArrayList;
import java.util.List;

public final class EffectSequencer {
    private record ScheduledAction(int fireAtTick, Runnable action) {}

    private static final List<ScheduledAction> QUEUE = new ArrayList<>();
    private static int currentTick = 0;

    private EffectSequencer() {}

    public static void schedule(int delayTicks, Runnable action) {
        QUEUE.add(new ScheduledAction(currentTick + delayTicks, action));
    }

    public static void tick() {
        currentTick++;
        if (QUEUE.isEmpty()) {
            return;
        }

        List<ScheduledAction> dueNow = new ArrayList<>();
        List<ScheduledAction> stillWaiting = new ArrayList<>();

        for (ScheduledAction scheduled : QUEUE) {
            if (scheduled.fireAtTick() <= currentTick) {
                dueNow.add(scheduled);
            } else {
                stillWaiting.add(scheduled);
            }
        }

        // The queue is rebuilt before the actions run. An action may call schedule without
        // changing the list being iterated, and what it adds waits at least until the next tick.
        QUEUE.clear();
        QUEUE.addAll(stillWaiting);

        for (ScheduledAction scheduled : dueNow) {
            scheduled.action().run();
        }
    }
}
