/*
 * Runs expanding miasma clouds on the server. start adds an Instance, and each tick() advances
 * every instance and drops those whose age reaches LIFETIME_TICKS. An instance's radius grows
 * linearly from 0 to MAX_RADIUS. Every tick it sprays smoke over that disc and around its source.
 * At fixed intervals it applies effects to nearby players and living entities. When enabled and
 * allowed by the mob-griefing event, it breaks blocks at the edge of its growing radius.
 */
package com.example.examplemod.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public class SatellaMiasmaEffectManager {

    private static final List<Instance> ACTIVE = new ArrayList<>();
    /**
     * The lifetime also sets the growth rate: 16/300 ≈ 0.053 blocks per tick, so at age 150 the
     * radius is 8.0.
     */
    private static final int LIFETIME_TICKS = 300;
    private static final double MAX_RADIUS = 16.0;
    /**
     * Particles spawn at up to this height above y; the darkness box also uses it.
     */
    private static final double MAX_HEIGHT = 3.5;
    private static final int DARKNESS_TICK_INTERVAL = 40;
    /**
     * Ten rays spaced 36° apart.
     */
    private static final int DESTROY_RAYS = 10;
    private static final int DESTROY_HEIGHT_RANGE = 2;
    private static final double FEAR_RADIUS = 10.0;
    private static final int FEAR_TICK_INTERVAL = 20;

    public static void start(ServerLevel level, LivingEntity source, double x, double y, double z) {
        // The default overload never breaks blocks.
        start(level, source, x, y, z, false);
    }

    public static void start(ServerLevel level, LivingEntity source, double x, double y, double z, boolean destroysBlocks) {
        ACTIVE.add(new Instance(level, source, x, y, z, destroysBlocks));
    }

    public static void tick() {
        if (ACTIVE.isEmpty()) return;
        // removeIf calls tick() exactly once on each instance and drops those that return false.
        ACTIVE.removeIf(instance -> !instance.tick());
    }

    private static class Instance {
        final ServerLevel level;
        final LivingEntity source;
        final double x;
        final double y;
        final double z;
        final boolean destroysBlocks;
        int age = 0;
        double lastRadius = 0.0;

        Instance(ServerLevel level, LivingEntity source, double x, double y, double z, boolean destroysBlocks) {
            this.level = level;
            this.source = source;
            this.x = x;
            this.y = y;
            this.z = z;
            this.destroysBlocks = destroysBlocks;
        }

        boolean tick() {
            age++;
            // Progress reaches 1.0 at age 300, the same tick on which tick() returns false.
            double progress = Math.min(1.0, age / (double) LIFETIME_TICKS);
            double radius = MAX_RADIUS * progress;

            spawnParticles(radius, progress);
            spawnBodyParticles();
            applyDarkness(radius);
            applyFearAndBlindness();

            // lastRadius is updated every tick, so fromRadius is only the previous tick's radius.
            // Rings are sampled every fourth tick, about 0.21 blocks apart.
            if (destroysBlocks && age % 4 == 0) {
                destroyRing(lastRadius, radius);
            }

            lastRadius = radius;
            return age < LIFETIME_TICKS;
        }

        private void spawnParticles(double radius, double progress) {
            // The particle count grows with progress: 32 at the start, 68 at progress 0.5 and 104
            // at full size.
            int particlesThisTick = (8 + (int) (progress * 18)) * 4;

            for (int i = 0; i < particlesThisTick; i++) {
                double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
                // Taking the square root of a uniform draw spreads points evenly over the disc's
                // area instead of bunching them at the centre.
                double dist = radius * Math.sqrt(level.f_46441_.m_188500_());
                double px = x + Math.cos(angle) * dist;
                double pz = z + Math.sin(angle) * dist;
                double py = y + level.f_46441_.m_188500_() * MAX_HEIGHT;

                // (-sin, cos) is perpendicular to the radial direction, so the smoke swirls around
                // the centre. The swirl speed is 0.008 + 0.0015 × dist, which is 0.032 at the
                // 16-block edge, plus ±0.004 jitter.
                double vx = -Math.sin(angle) * (0.008 + dist * 0.0015) + (level.f_46441_.m_188500_() - 0.5) * 0.008;
                double vy = 0.02 + level.f_46441_.m_188500_() * 0.025;
                double vz = Math.cos(angle) * (0.008 + dist * 0.0015) + (level.f_46441_.m_188500_() - 0.5) * 0.008;

                level.m_8767_(ModParticles.SATELLA_SMOKE.get(), px, py, pz, 0, vx, vy, vz, 1.0);
            }
        }

        private void spawnBodyParticles() {
            // Without a source, or once the source check fails, only the body smoke stops; the
            // cloud goes on.
            if (source == null || !source.m_6084_()) return;

            double sx = source.m_20185_();
            double sy = source.m_20186_() + source.m_20206_() * 0.4;
            double sz = source.m_20189_();

            for (int i = 0; i < 24; i++) {
                double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
                double ox = (level.f_46441_.m_188500_() - 0.5) * 0.6;
                double oy = level.f_46441_.m_188500_() * 0.8;
                double oz = (level.f_46441_.m_188500_() - 0.5) * 0.6;

                double vx = -Math.sin(angle) * 0.02 + (level.f_46441_.m_188500_() - 0.5) * 0.01;
                double vy = 0.015 + level.f_46441_.m_188500_() * 0.02;
                double vz = Math.cos(angle) * 0.02 + (level.f_46441_.m_188500_() - 0.5) * 0.01;

                level.m_8767_(ModParticles.SATELLA_SMOKE.get(), sx + ox, sy + oy, sz + oz, 0, vx, vy, vz, 1.0);
            }
        }

        private void applyFearAndBlindness() {
            // Runs at ages 20, 40 and so on, 15 times over the lifetime.
            if (age % FEAR_TICK_INTERVAL != 0) return;
            if (source == null || !source.m_6084_()) return;

            // The box is grown by FEAR_RADIUS, then narrowed by the squared-distance test against
            // 100 so that only a sphere around the source counts.
            AABB area = source.m_20191_().m_82400_(FEAR_RADIUS);
            List<LivingEntity> nearby = level.m_45976_(LivingEntity.class, area);

            for (LivingEntity living : nearby) {
                if (living == source) continue;

                double distSq = living.m_20280_(source);
                if (distSq > FEAR_RADIUS * FEAR_RADIUS) continue;

                // The 40-tick duration is twice the 20-tick interval, so the effect never lapses
                // while an entity stays in range.
                living.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));

                if (living instanceof Animal animal) {
                    // Only the x and z of away are scaled by 0.5, and a fixed 0.35 is added
                    // upward. An animal within the 1.0E-4 threshold of the source gets no push but
                    // still receives the second effect.
                    Vec3 away = animal.m_20182_().m_82546_(source.m_20182_());
                    if (away.m_82556_() > 1.0E-4) {
                        away = away.m_82541_();
                        animal.m_20256_(animal.m_20184_().m_82520_(away.f_82479_ * 0.5, 0.35, away.f_82481_ * 0.5));
                        animal.f_19864_ = true;
                    }
                    animal.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 1, false, false));
                }
            }
        }

        private void applyDarkness(double radius) {
            // The 60-tick effect is refreshed every 40 ticks, leaving 20 ticks of overlap. At age
            // 40 the radius is only about 2.13.
            if (age % DARKNESS_TICK_INTERVAL != 0) return;

            // The box spans from y − 3.5 to y + 5.5, because DESTROY_HEIGHT_RANGE is added on top.
            AABB area = new AABB(
                    x - radius,
                    y - MAX_HEIGHT,
                    z - radius,
                    x + radius,
                    y + MAX_HEIGHT + DESTROY_HEIGHT_RANGE,
                    z + radius
            );
            List<Player> players = level.m_45976_(Player.class, area);

            for (Player player : players) {
                double dx = player.m_20185_() - x;
                double dz = player.m_20189_() - z;
                // Horizontal-only distance test, which narrows the box to a cylinder.
                if (dx * dx + dz * dz > radius * radius) continue;

                player.m_7292_(new MobEffectInstance(
                        MobEffects.f_216964_,
                        60,
                        0,
                        false,
                        false));
            }
        }

        private void destroyRing(double fromRadius, double toRadius) {
            if (toRadius <= fromRadius) return;
            // Nothing is broken unless Forge's mob-griefing event allows it for this source.
            if (!ForgeEventFactory.getMobGriefingEvent(level, source)) return;

            for (int i = 0; i < DESTROY_RAYS; i++) {
                // The angles are the same for every ring, so the breakage forms ten radial spokes
                // rather than a full circle.
                double angle = (Math.PI * 2.0 / DESTROY_RAYS) * i;
                double px = x + Math.cos(angle) * toRadius;
                double pz = z + Math.sin(angle) * toRadius;
                // Flooring before the int cast rounds negative coordinates down: -0.5 becomes -1,
                // not 0.
                BlockPos base = new BlockPos((int) Math.floor(px), (int) Math.floor(y), (int) Math.floor(pz));

                // Checks four blocks per ray, from one below base to two above, so at most 40
                // blocks per ring.
                for (int dy = -1; dy <= DESTROY_HEIGHT_RANGE; dy++) {
                    tryDestroy(base.m_6630_(dy));
                }
            }
        }

        private void tryDestroy(BlockPos pos) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_()) return;

            // Air, liquids and blocks with a negative value from the check are skipped.
            if (state.m_60734_() instanceof LiquidBlock) return;
            if (state.m_60800_(level, pos) < 0.0F) return;

            level.m_46953_(pos, false, source);
        }
    }
}
