package com.example.examplemod.effects;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;

import org.joml.Vector3f;

/**
 * Server-side particle shockwave animation.
 * Each call to start() spawns an expanding ring centered at (x, y, z) which
 * grows from 0 to {@code maxRadius} over {@code totalSteps} ticks, using a
 * {@link DustParticleOptions} ring plus a sparser secondary particle on every
 * third point of the ring.
 */
public final class ShockwaveEffectManager {

    /**
     * Shared by every level. start() must not be called while tick() is iterating, or the iterator
     * throws ConcurrentModificationException.
     */
    private static final List<Wave> WAVES = new ArrayList<>();

    private ShockwaveEffectManager() {}

    /**
     * One ring in progress. step counts the ticks already drawn, and only tick() changes it.
     */
    private static class Wave {
        final ServerLevel level;
        final double x, y, z;
        final Vector3f color;
        final double maxRadius;
        final int totalSteps;
        int step = 0;

        Wave(ServerLevel level, double x, double y, double z, Vector3f color, double maxRadius, int totalSteps) {
            this.level = level;
            this.x = x;
            this.y = y;
            this.z = z;
            this.color = color;
            this.maxRadius = maxRadius;
            this.totalSteps = totalSteps;
        }
    }

    public static void start(ServerLevel level, double x, double y, double z, Vector3f color, double maxRadius, int totalSteps) {
        WAVES.add(new Wave(level, x, y, z, color, maxRadius, totalSteps));
    }

    public static void tick() {
        if (WAVES.isEmpty()) return;
        Iterator<Wave> it = WAVES.iterator();
        while (it.hasNext()) {
            Wave wave = it.next();
            wave.step++;
            // progress runs from 1/totalSteps up to 1, so the first ring is already one step out.
            // For example, maxRadius 10 over 20 steps gives radii 0.5, 1.0 and so on up to 10.
            double progress = wave.step / (double) wave.totalSteps;
            double radius = wave.maxRadius * progress;

            // More particles at the start for a denser burst, fewer as it expands
            int points = Math.max(8, (int) (28 * (1 - progress * 0.5)));
            // The point count falls from 27 on the first step to 14 on the last, so the floor of 8
            // is not reached while progress stays at or below 1.
            for (int i = 0; i < points; i++) {
                double angle = (Math.PI * 2 * i) / points;
                double px = wave.x + Math.cos(angle) * radius;
                double pz = wave.z + Math.sin(angle) * radius;
                wave.level.m_8767_(new DustParticleOptions(wave.color, 1.5f),
                    px, wave.y - 0.9, pz, 1, 0.0, 0.0, 0.0, 0.0);

                // Every third index gets the secondary particle: 14 points give indices 0, 3, 6, 9
                // and 12.
                if (i % 3 == 0) {
                    wave.level.m_8767_(ParticleTypes.f_123796_,
                        px, wave.y - 1.0, pz,
                        1, 0.05, 0.05, 0.05, 0.02);
                }
            }

            // Removal happens after drawing, so the final tick still shows the ring at the full
            // maxRadius.
            if (wave.step >= wave.totalSteps) {
                it.remove();
            }
        }
    }
}
