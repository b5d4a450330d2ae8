/*
 * Animates short columns of smoke. start adds an Instance, and each tick() advances every instance
 * and removes those that reach LIFETIME_TICKS. An instance rises to MAX_HEIGHT over RISE_TICKS,
 * holds for HOLD_TICKS, and then sinks over the remaining 12 ticks. On every tick it draws
 * SEGMENTS particles stacked up to the current height, with a wobble.
 */
package com.example.examplemod.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;

public class SatellaShadowVineManager {

    private static final List<Instance> ACTIVE = new ArrayList<>();
    private static final int LIFETIME_TICKS = 34;
    private static final int RISE_TICKS = 14;
    private static final int HOLD_TICKS = 8;
    private static final double MAX_HEIGHT = 2.2;
    private static final int SEGMENTS = 7;

    public static void start(ServerLevel level, double x, double y, double z) {
        ACTIVE.add(new Instance(level, x, y, z));
    }

    public static void tick() {
        if (ACTIVE.isEmpty()) return;
        ACTIVE.removeIf(instance -> !instance.tick());
    }

    private static class Instance {
        final ServerLevel level;
        final double x;
        final double y;
        final double z;
        final double wobbleSeed;
        int age = 0;

        Instance(ServerLevel level, double x, double y, double z) {
            this.level = level;
            this.x = x;
            this.y = y;
            this.z = z;
            // A random phase keeps vines started on the same tick from wobbling in step.
            this.wobbleSeed = level.f_46441_.m_188500_() * Math.PI * 2.0;
        }

        boolean tick() {
            age++;

            double height;
            if (age <= RISE_TICKS) {
                height = MAX_HEIGHT * (age / (double) RISE_TICKS);
            } else if (age <= RISE_TICKS + HOLD_TICKS) {
                height = MAX_HEIGHT;
            } else {
                // Descent example: at age 28, (28 − 22) / 12 = 0.5, so the height is 1.1; at age
                // 34 it is 0.
                double downProgress = (age - RISE_TICKS - HOLD_TICKS) / (double) (LIFETIME_TICKS - RISE_TICKS - HOLD_TICKS);
                height = MAX_HEIGHT * (1.0 - downProgress);
            }

            for (int i = 0; i < SEGMENTS; i++) {
                // i / SEGMENTS runs from 0 to 6/7, so the lowest particle sits at the base and the
                // top one at 6/7 of the height.
                double segH = height * (i / (double) SEGMENTS);
                double wobble = Math.sin(wobbleSeed + age * 0.25 + i * 0.6) * 0.18;
                double px = x + wobble;
                // sin and cos of the same phase place each particle on a circle of radius 0.18
                // around (x, z). The phase advances 0.25 per tick and 0.6 per segment, which
                // twists the column.
                double pz = z + Math.cos(wobbleSeed + age * 0.25 + i * 0.6) * 0.18;

                level.m_8767_(ModParticles.SATELLA_SMOKE.get(), px, y + segH, pz, 0, 0.0, 0.005, 0.0, 1.0);
            }

            return age < LIFETIME_TICKS;
        }
    }
}
