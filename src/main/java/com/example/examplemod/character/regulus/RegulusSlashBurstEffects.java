/*
 * Provides the particle, sound and streak effects for the slash power. It also provides converge,
 * which schedules a volley of delayed cuts on a target through EffectSequencer. Each cut spawns a
 * streak flying in from a random point around the target, deals damagePerCut and sparks at a
 * random point on the body. After the last possible cut, a finisher flashes and bursts at the
 * target, and one tick later it throws a sphere of spike streaks.
 */
package com.example.examplemod.character.regulus;

import com.example.examplemod.effects.EffectEngine;
import com.example.examplemod.effects.EffectSequencer;

import java.util.Random;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class RegulusSlashBurstEffects {

    private static final Vector3f BLOOD_RED = new Vector3f(0.5f, 0.02f, 0.02f);
    private static final Vector3f STONE_GRAY = new Vector3f(0.4f, 0.4f, 0.4f);

    private static final Random RANDOM = new Random();

    private RegulusSlashBurstEffects() {}

    public static void windWave(ServerLevel level, Vec3 origin, Vec3 direction) {

        for (int i = 0; i < 15; i++) {
            double spread = (RANDOM.nextDouble() - 0.5) * 1.5;
            // All particles in one wave use a single spread value for x and z, with 0.3 of it on
            // y, so their offsets lie along one line through (1, 0.3, 1). Their speed along
            // direction is 0.6 to 0.9.
            Vec3 vel = direction.m_82490_(0.6 + RANDOM.nextDouble() * 0.3).m_82520_(spread, spread * 0.3, spread);
            // A count of 0 makes the offsets the particle's motion, which is how each particle
            // follows vel.
            level.m_8767_(ParticleTypes.f_123796_,
                origin.f_82479_, origin.f_82480_, origin.f_82481_,
                0, vel.f_82479_, vel.f_82480_, vel.f_82481_, 1);
        }
        level.m_6263_(null, origin.f_82479_, origin.f_82480_, origin.f_82481_,
            SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2f, 0.5f);
    }

    public static void spawnTrail(ServerLevel level, Vec3 pos, boolean lightColor) {
        Vector3f color = lightColor ? EffectEngine.WHITE : EffectEngine.BLACK;
        // One motionless dust particle of size 0.4, white when lightColor is true and black
        // otherwise.
        level.m_8767_(new DustParticleOptions(color, 0.4f), pos.f_82479_, pos.f_82480_, pos.f_82481_,
            1, 0.0, 0.0, 0.0, 0.0);
    }

    private static void spawnQuickSpark(ServerLevel level, Vec3 pos) {

        level.m_8767_(ParticleTypes.f_123797_,
            pos.f_82479_, pos.f_82480_, pos.f_82481_,
            1, 0, 0, 0, 0.02);
        // About half of the sparks also get blood-red dust.
        if (RANDOM.nextBoolean()) {
            EffectEngine.dust(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, BLOOD_RED, 0.6f, 2, 0.08, 0.02);
        }
    }

    public static void spawnImpact(ServerLevel level, Vec3 pos) {

        level.m_8767_(ParticleTypes.f_123810_,
            pos.f_82479_, pos.f_82480_, pos.f_82481_,
            4, 0.15, 0.15, 0.15, 0.05);

        EffectEngine.dust(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, BLOOD_RED, 1.2f, 10, 0.3, 0.05);

        level.m_8767_(ParticleTypes.f_123778_,
            pos.f_82479_, pos.f_82480_, pos.f_82481_,
            3, 0.1, 0.1, 0.1, 0.01);

        EffectEngine.dust(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, STONE_GRAY, 0.8f, 6, 0.25, 0.02);
    }

    public static void spawnSpikeBurst(ServerLevel level, Vec3 center, int spikeCount, double spikeLength) {
        for (int i = 0; i < spikeCount; i++) {
            double theta = RANDOM.nextDouble() * Math.PI * 2;
            double phi = Math.acos(2 * RANDOM.nextDouble() - 1);
            Vec3 dir = new Vec3(
                Math.sin(phi) * Math.cos(theta),
                Math.cos(phi),
                Math.sin(phi) * Math.sin(theta)
            );
            // Each spike is a streak from the centre to 0.6 to 1.2 times spikeLength along an
            // evenly spread random direction; about 85% use index 1.
            Vec3 end = center.m_82549_(dir.m_82490_(spikeLength * (0.6 + RANDOM.nextDouble() * 0.6)));
            int colorIndex = RANDOM.nextFloat() < 0.85f ? 1 : 2;
            level.m_7967_(RegulusSlashStreakEntity.create(level, center, end, colorIndex));
        }
    }

    public static void converge(ServerLevel level, ServerPlayer attacker, LivingEntity target, int totalCuts,
                                int durationTicks, float damagePerCut) {
        for (int i = 0; i < totalCuts; i++) {
            // Delays run from 1 to durationTicks inclusive and are drawn independently, so several
            // cuts can share a tick. A durationTicks of 0 or less makes every delay 1.
            int delay = 1 + RANDOM.nextInt(Math.max(1, durationTicks));
            EffectSequencer.schedule(delay, () -> {
                // The target is checked again when each cut runs, since its state may have changed
                // after scheduling.
                if (!target.m_6084_()) {
                    return;
                }
                Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
                double angle = RANDOM.nextDouble() * Math.PI * 2;
                // Pitch ranges from -0.15π to 0.35π, so about 70% of origins sit above the
                // target's middle; the distance is 4 to 8 blocks.
                double pitch = (RANDOM.nextDouble() - 0.3) * Math.PI * 0.5;
                double dist = 4.0 + RANDOM.nextDouble() * 4.0;
                Vec3 origin = targetPos.m_82520_(
                    Math.cos(angle) * Math.cos(pitch) * dist,
                    Math.sin(pitch) * dist,
                    Math.sin(angle) * Math.cos(pitch) * dist
                );
                // One cut in three uses index 2, and the rest split evenly between 0 and 1.
                int colorIndex = RANDOM.nextInt(3) == 0 ? 2 : (RANDOM.nextBoolean() ? 0 : 1);
                level.m_7967_(RegulusSlashStreakEntity.create(level, origin, targetPos, colorIndex));

                Vec3 impactPoint = targetPos.m_82520_(
                    (RANDOM.nextDouble() - 0.5) * target.m_20205_(),
                    (RANDOM.nextDouble() - 0.5) * target.m_20206_() * 0.6,
                    (RANDOM.nextDouble() - 0.5) * target.m_20205_()
                );
                // Each cut deals damage separately, so a full volley deals totalCuts ×
                // damagePerCut. The hurt cooldown is cleared so equal cuts close together all land.
                target.f_19802_ = 0;
                target.m_6469_(attacker.m_269291_().m_269425_(), damagePerCut);
                spawnQuickSpark(level, impactPoint);
                if (RANDOM.nextFloat() < 0.25f) {
                    level.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                        SoundEvents.f_12313_, SoundSource.HOSTILE,
                        0.4f, 1.6f + RANDOM.nextFloat() * 0.4f);
                }
            });
        }

        // The finisher runs 4 ticks after the latest possible cut; for example, cuts spread over
        // 20 ticks end by tick 20 and the finisher runs at 24.
        int finalDelay = durationTicks + 4;
        EffectSequencer.schedule(finalDelay, () -> {
            if (!target.m_6084_()) {
                return;
            }
            Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            EffectEngine.whiteFlash(level, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 3.0f, 30);
            spawnImpact(level, targetPos);
            level.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                SoundEvents.f_215771_, SoundSource.HOSTILE, 1.0f, 1.2f);

            // The spike burst reuses targetPos captured by the finisher one tick earlier, and it
            // has no check of its own on the target.
            EffectSequencer.schedule(1, () -> {
                spawnSpikeBurst(level, targetPos, 40, 3.5);
                level.m_8767_(ParticleTypes.f_123777_,
                    targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                    10, 0.3, 0.2, 0.3, 0.02);
                level.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                    SoundEvents.f_12317_, SoundSource.HOSTILE, 0.8f, 0.4f);
            });
        });
    }
}
