/*
 * Runs each started rain for a fixed number of tick() calls, driven once per server tick from
 * outside. On each tick a rain scatters IMPACTS_PER_TICK points over a disc and spawns falling and
 * splash particles at the ground height there, sometimes calling EffectEngine.destroyArea just
 * below. It then rolls a separate hit chance for each living entity in a box around the disc. The
 * box and the sound use the caster's current height, so they follow the caster vertically while
 * the disc stays where it started.
 */
package com.example.examplemod.character.regulus;

import com.example.examplemod.effects.EffectEngine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Chuva de água centrada na esfera de água de Regulus depois que ela estoura:
 * durante uns segundos, gotas caem num raio fixo ao redor, causam dano leve e
 * desaceleram quem estiver lá, e às vezes abrem pequenos buracos no solo.
 */
public final class RegulusWaterRainManager {
    private static final int IMPACTS_PER_TICK = 25;
    /**
     * Rolled per entity per tick, so an entity that stays inside for a 300-tick rain expects about
     * 105 hits.
     */
    private static final float HIT_CHANCE_PER_TICK = 0.35F;
    private static final float DAMAGE_PER_HIT = 2.5F;

    /**
     * Rolled per impact point, which is about 2 destroyArea calls per tick at 25 points.
     */
    private static final float CRATER_CHANCE = 0.08F;

    private static final Random RANDOM = new Random();

    private static final List<Rain> ACTIVE_RAINS = new ArrayList<>();

    private RegulusWaterRainManager() {}

    private static class Rain {
        final LivingEntity caster;
        final double centerX;
        final double centerZ;
        final double radius;
        int remainingTicks;

        Rain(LivingEntity caster, double centerX, double centerZ, double radius, int durationTicks) {
            this.caster = caster;
            this.centerX = centerX;
            this.centerZ = centerZ;
            this.radius = radius;
            this.remainingTicks = durationTicks;
        }
    }

    public static void start(LivingEntity caster, double centerX, double centerZ, double radius, int durationTicks) {
        ACTIVE_RAINS.add(new Rain(caster, centerX, centerZ, radius, durationTicks));

    }

    public static void tick() {
        if (ACTIVE_RAINS.isEmpty()) {
            return;
        }
        Iterator<Rain> it = ACTIVE_RAINS.iterator();
        while (it.hasNext()) {
            Rain rain = it.next();
            // The rain ends early if the caster's m_9236_() is not a ServerLevel, and its
            // remaining ticks are dropped.
            if (!(rain.caster.m_9236_() instanceof ServerLevel level)) {
                it.remove();
                continue;
            }

            tickRain(level, rain);

            // The decrement comes after tickRain, so a duration of 300 runs tickRain exactly 300
            // times, seeing remainingTicks 300 down to 1.
            rain.remainingTicks--;
            if (rain.remainingTicks <= 0) {
                it.remove();
            }
        }
    }

    private static void tickRain(ServerLevel level, Rain rain) {
        for (int i = 0; i < IMPACTS_PER_TICK; i++) {
            double angle = RANDOM.nextDouble() * Math.PI * 2.0D;
            // The square root makes points evenly dense over the disc's area instead of bunching
            // near the center; for example, u = 0.25 gives dist = 0.5 × 30 = 15 when the radius is
            // 30.
            double dist = Math.sqrt(RANDOM.nextDouble()) * rain.radius;
            double x = rain.centerX + Math.cos(angle) * dist;
            double z = rain.centerZ + Math.sin(angle) * dist;

            // The crater is centered one block below this height at the same column.
            int groundY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mth.m_14107_(x), Mth.m_14107_(z));
            spawnRainStreak(level, x, groundY, z);
            spawnImpact(level, x, groundY, z);
            if (RANDOM.nextFloat() < CRATER_CHANCE) {
                EffectEngine.destroyArea(level, new BlockPos(Mth.m_14107_(x), groundY - 1, Mth.m_14107_(z)), 1);
            }
        }

        // Built once per tick and shared by every hit in that tick.
        DamageSource damageSource = rain.caster instanceof Player player
                ? rain.caster.m_269291_().m_269075_(player)
                : rain.caster.m_269291_().m_269333_(rain.caster);

        // A square box from 10 below to 25 above the caster, not the ground, so entities in its
        // corners outside the circular disc can still be hit.
        AABB rainBox = new AABB(
                rain.centerX - rain.radius, rain.caster.m_20186_() - 10.0D, rain.centerZ - rain.radius,
                rain.centerX + rain.radius, rain.caster.m_20186_() + 25.0D, rain.centerZ + rain.radius);

        for (LivingEntity target : level.m_6443_(LivingEntity.class, rainBox,
                e -> e != rain.caster && e.m_6084_())) {
            if (RANDOM.nextFloat() < HIT_CHANCE_PER_TICK) {
                target.m_6469_(damageSource, DAMAGE_PER_HIT);
                target.f_19864_ = true;
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 0));
            }
        }

        // Sees the value before the decrement, so a 300-tick rain plays this sound 15 times (300,
        // 280 … 20).
        if (rain.remainingTicks % 20 == 0) {
            level.m_6263_(null, rain.centerX, rain.caster.m_20186_(), rain.centerZ, SoundEvents.f_11917_, SoundSource.WEATHER, 3.0F, 0.6F);
        }
    }

    private static void spawnRainStreak(ServerLevel level, double x, double groundY, double z) {
        // The streak starts 15 to 25 blocks above the ground, and a count of 0 makes the offsets a
        // downward velocity.
        double startY = groundY + 15.0D + RANDOM.nextDouble() * 10.0D;
        level.m_8767_(ParticleTypes.f_123769_, x, startY, z, 0, 0.0D, -1.2D, 0.0D, 1.0D);
        level.m_8767_(ParticleTypes.f_123803_, x, startY - 2.0D, z, 0, 0.0D, -1.0D, 0.0D, 1.0D);
    }

    private static void spawnImpact(ServerLevel level, double x, double groundY, double z) {
        level.m_8767_(ParticleTypes.f_123769_, x, groundY + 0.1D, z, 6, 0.15D, 0.05D, 0.15D, 0.05D);
    }
}
