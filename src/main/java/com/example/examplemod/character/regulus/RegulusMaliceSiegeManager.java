/*
 * Runs timed sieges on a target after a malice impact. start queues a Siege, and each call to tick
 * advances every siege by one step. On each step a siege draws two swirling streaks, and every
 * pierceIntervalTicks steps it damages the target and bursts streaks through it. When its time
 * runs out, or the target fails a state check, finish plays a closing effect that destroys blocks
 * around the ground under the target. All sieges share one static list.
 */
package com.example.examplemod.character.regulus;

import com.example.examplemod.effects.EffectEngine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class RegulusMaliceSiegeManager {

    private static final Random RANDOM = new Random();
    private static final List<Siege> ACTIVE = new ArrayList<>();

    /**
     * Caps the entities spawned per pierce, so a scaled count of 60 fragments still spawns only 14
     * streaks.
     */
    private static final int MAX_STREAKS_PER_PIERCE = 14;

    private RegulusMaliceSiegeManager() {}

    public static void start(LivingEntity target, LivingEntity attacker, int durationTicks,
                             int fragmentsPerPierce, float damagePerPierce, int pierceIntervalTicks, int destructionRadius) {
        ACTIVE.add(new Siege(target, attacker, durationTicks, fragmentsPerPierce,
            damagePerPierce, pierceIntervalTicks, destructionRadius));
    }

    public static void tick() {
        if (ACTIVE.isEmpty()) {
            return;
        }

        Iterator<Siege> iterator = ACTIVE.iterator();
        while (iterator.hasNext()) {
            Siege siege = iterator.next();
            // A target that fails either check still gets the full finish, including block
            // destruction, before the siege is removed.
            if (!siege.target.m_6084_() || siege.target.m_213877_()) {
                finish(siege);
                iterator.remove();
                continue;
            }

            // A target that is not in a ServerLevel is dropped without any finish.
            if (!(siege.target.m_9236_() instanceof ServerLevel level)) {
                iterator.remove();
                continue;
            }

            tickSwirl(level, siege);

            siege.pierceTimer++;
            // pierceTimer counts up from 0, so with an interval of 3 the first pierce lands on the
            // third step and then on every third step; an 18-step siege gets 6 pierces.
            if (siege.pierceTimer >= siege.pierceIntervalTicks) {
                siege.pierceTimer = 0;
                pierce(level, siege);
            }

            // The countdown comes after the pierce, so a pierce due on the last step still lands
            // before finish runs.
            siege.remainingTicks--;
            if (siege.remainingTicks <= 0) {
                finish(siege);
                iterator.remove();
            }
        }
    }

    private static void tickSwirl(ServerLevel level, Siege siege) {
        Vec3 center = siege.target.m_20182_().m_82520_(0, siege.target.m_20206_() * 0.5, 0);
        // Streaks start on a ring around the target's middle, with radius 0.6 plus half of a size
        // value read from the target, at a random vertical offset. They run 0.8 along the tangent
        // at that angle, so they appear to circle the target.
        double radius = 0.6 + siege.target.m_20205_() * 0.5;
        for (int i = 0; i < 2; i++) {
            double angle = RANDOM.nextDouble() * Math.PI * 2;
            double heightOffset = (RANDOM.nextDouble() - 0.5) * siege.target.m_20206_();
            double px = center.f_82479_ + Math.cos(angle) * radius;
            double pz = center.f_82481_ + Math.sin(angle) * radius;
            double py = siege.target.m_20186_() + siege.target.m_20206_() * 0.5 + heightOffset;
            Vec3 start = new Vec3(px, py, pz);
            double tangentAngle = angle + Math.PI / 2;
            Vec3 end = start.m_82520_(Math.cos(tangentAngle) * 0.8, (RANDOM.nextDouble() - 0.5) * 0.4,
                Math.sin(tangentAngle) * 0.8);
            // Colour index 1 or 2 with equal odds; what each index looks like is up to
            // RegulusSlashStreakEntity.
            int colorIndex = RANDOM.nextBoolean() ? 1 : 2;
            level.m_7967_(RegulusSlashStreakEntity.create(level, start, end, colorIndex));
        }
    }

    private static void pierce(ServerLevel level, Siege siege) {
        Vec3 center = siege.target.m_20182_().m_82520_(0, siege.target.m_20206_() * 0.5, 0);

        // The damage source is built from the attacker, which must still be available when the
        // siege runs, long after the impact. The hurt cooldown is cleared so every pierce lands.
        siege.target.f_19802_ = 0;
        siege.target.m_6469_(siege.attacker.m_269291_().m_269425_(), siege.damagePerPierce);

        int streaksToSpawn = Math.min(siege.fragmentsPerPierce, MAX_STREAKS_PER_PIERCE);
        for (int i = 0; i < streaksToSpawn; i++) {
            double theta = RANDOM.nextDouble() * Math.PI * 2;
            // Taking acos of a uniform value in [-1, 1] spreads the directions evenly over a
            // sphere instead of bunching them at the poles.
            double phi = Math.acos(2 * RANDOM.nextDouble() - 1);
            double length = 0.6 + RANDOM.nextDouble() * 0.8;
            Vec3 dir = new Vec3(
                Math.sin(phi) * Math.cos(theta),
                Math.cos(phi),
                Math.sin(phi) * Math.sin(theta)
            );
            // Each streak is centred on the target's middle, with a half-length between 0.6 and
            // 1.4 blocks.
            Vec3 start = center.m_82546_(dir.m_82490_(length));
            Vec3 end = center.m_82549_(dir.m_82490_(length));
            // About 60% of streaks use index 1 and the rest use index 2.
            int colorIndex = RANDOM.nextFloat() < 0.6f ? 1 : 2;
            level.m_7967_(RegulusSlashStreakEntity.create(level, start, end, colorIndex));
        }

        level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_,
            SoundEvents.f_12313_, SoundSource.HOSTILE, 0.6f, 1.6f);
    }

    private static void finish(Siege siege) {
        if (!(siege.target.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        Vec3 center = siege.target.m_20182_().m_82520_(0, siege.target.m_20206_() * 0.5, 0);
        EffectEngine.dust(level, center.f_82479_, center.f_82480_, center.f_82481_, EffectEngine.BLACK, 1.0f, 15, 0.3, 0.01);

        // Destruction and debris are centred on the block below the target's block position;
        // debris grows with the radius, e.g. a radius of 15 gives 80.
        BlockPos groundPos = siege.target.m_20183_().m_7495_();
        EffectEngine.destroyArea(level, groundPos, siege.destructionRadius);
        EffectEngine.groundDebris(level, groundPos, 20 + siege.destructionRadius * 4);

        EffectEngine.cameraShake(level, center.f_82479_, center.f_82480_, center.f_82481_, 20, 8, 0.5f);
        level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_,
            SoundEvents.f_215771_, SoundSource.HOSTILE, 0.8f, 0.5f);
    }

    private static class Siege {
        final LivingEntity target;
        final LivingEntity attacker;
        final int fragmentsPerPierce;
        final float damagePerPierce;
        final int pierceIntervalTicks;
        final int destructionRadius;
        /**
         * Counts down once per tick step and sets when finish runs.
         */
        int remainingTicks;
        /**
         * Counts up once per step and goes back to 0 at each pierce.
         */
        int pierceTimer = 0;

        Siege(LivingEntity target, LivingEntity attacker, int durationTicks,
              int fragmentsPerPierce, float damagePerPierce, int pierceIntervalTicks, int destructionRadius) {
            this.target = target;
            this.attacker = attacker;
            this.remainingTicks = durationTicks;
            this.fragmentsPerPierce = fragmentsPerPierce;
            this.damagePerPierce = damagePerPierce;
            this.pierceIntervalTicks = pierceIntervalTicks;
            this.destructionRadius = destructionRadius;
        }
    }
}
