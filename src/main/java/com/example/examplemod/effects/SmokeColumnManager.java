package com.example.examplemod.effects;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;

/**
 * Simple server-side particle effect that emits a column of particles
 * at a fixed world coordinate for a configurable number of ticks.
 */
public final class SmokeColumnManager {

    private static final Random RANDOM = new Random();

    /**
     * Shared across levels. start() must not run while tick() iterates, or the iterator fails with
     * ConcurrentModificationException.
     */
    private static final List<Column> COLUMNS = new ArrayList<>();

    private SmokeColumnManager() {
    }

    /**
     * remainingTicks is the only mutable field, and only tick() lowers it.
     */
    private static class Column {
        final ServerLevel level;
        final double x;
        final double y;
        final double z;
        int remainingTicks;

        Column(ServerLevel level, double x, double y, double z, int remainingTicks) {
            this.level = level;
            this.x = x;
            this.y = y;
            this.z = z;
            this.remainingTicks = remainingTicks;
        }
    }

    /**
     * Starts a new smoke column.
     *
     * @param level          server level
     * @param x              world X
     * @param y              world Y of the base of the column
     * @param z              world Z
     * @param durationTicks  how many ticks the column should emit
     */
    public static void start(ServerLevel level, double x, double y, double z, int durationTicks) {
        COLUMNS.add(new Column(level, x, y, z, durationTicks));
    }

    /**
     * Advances every active column by one tick.
     */
    public static void tick() {
        if (COLUMNS.isEmpty()) return;

        Iterator<Column> it = COLUMNS.iterator();
        while (it.hasNext()) {
            Column column = it.next();
            // Decrementing before emitting and removing afterwards means a duration of N emits on
            // exactly N ticks. A duration of 0 or less still emits once before removal.
            column.remainingTicks--;

            // Random jitter around the base so it doesn't look like a perfect pillar
            double offsetX = (RANDOM.nextDouble() - 0.5) * 0.3;
            // Each offset lies in [-0.15, 0.15) and is drawn fresh every tick, so the base wanders
            // slightly over time.
            double offsetZ = (RANDOM.nextDouble() - 0.5) * 0.3;

            column.level.m_8767_(ParticleTypes.f_123777_,
                column.x + offsetX,
                column.y,
                column.z + offsetZ,
                2,
                0.1, 0.05, 0.1,
                0.02);

            if (column.remainingTicks <= 0) {
                it.remove();
            }
        }
    }
}
