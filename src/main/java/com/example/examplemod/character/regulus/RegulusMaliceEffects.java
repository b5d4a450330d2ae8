/*
 * Supplies the visuals and sounds for each stage of the malice strike and turns the player's power
 * data into the strike's numbers. The charge manager calls the cue and per-tick particle methods
 * during the wind-up. executeImpact throws a particle burst from the attacker toward the target,
 * then starts a siege on the target through RegulusMaliceSiegeManager with scaled duration,
 * fragments, damage, interval and radius.
 */
package com.example.examplemod.character.regulus;

import com.example.examplemod.effects.EffectEngine;
import com.example.examplemod.power.PlayerPowerData;
import com.example.examplemod.power.StatCalculator;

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

public final class RegulusMaliceEffects {

    private static final Random RANDOM = new Random();

    private RegulusMaliceEffects() {}

    public static void playChargeStartCue(ServerPlayer player) {
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
            SoundEvents.f_11737_, SoundSource.PLAYERS, 0.1f, 1.8f);
    }

    public static void spawnHandChargeParticles(ServerLevel level, ServerPlayer player) {
        // The hand point is offset by 0.6 times the x and z parts of a vector read from the
        // player, placing it beside the player horizontally.
        double handX = player.m_20185_() + player.m_20154_().f_82479_ * 0.6;
        double handY = player.m_20188_() - 0.3;
        double handZ = player.m_20189_() + player.m_20154_().f_82481_ * 0.6;
        EffectEngine.dust(level, handX, handY, handZ, EffectEngine.RED, 0.8f, 2, 0.06, 0);
    }

    public static void spawnCompressionParticles(ServerLevel level, LivingEntity target) {
        double x = target.m_20185_();
        double y = target.m_20186_();
        double z = target.m_20189_();
        // The scatter radius grows with a size value read from the target, e.g. a value of 0.6
        // gives 1.8 blocks. Three random points inside that circle get a particle on each call,
        // and black dust appears on about 40% of calls.
        double radius = 1.2 + target.m_20205_();
        for (int i = 0; i < 3; i++) {
            double angle = RANDOM.nextDouble() * Math.PI * 2;
            double dist = RANDOM.nextDouble() * radius;
            double px = x + Math.cos(angle) * dist;
            double pz = z + Math.sin(angle) * dist;
            double py = y + RANDOM.nextDouble() * 0.4;
            level.m_8767_(ParticleTypes.f_123797_, px, py, pz, 1, 0, 0.02, 0, 0);
        }
        if (RANDOM.nextFloat() < 0.4f) {
            EffectEngine.dust(level, x, y + target.m_20206_() * 0.5, z, EffectEngine.BLACK, 0.6f, 2, 0.5, 0);
        }
    }

    public static void executeImpact(ServerLevel level, ServerPlayer attacker, LivingEntity target, PlayerPowerData data) {
        Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        Vec3 attackerPos = attacker.m_20182_().m_82520_(0, attacker.m_20206_() * 0.5, 0);
        // Unit vector from the attacker's mid-height point to the target's mid-height point, which
        // is the axis of the burst.
        Vec3 direction = targetPos.m_82546_(attackerPos).m_82541_();

        // The fragment count and speed come from scaleByLevel with the given low and high bounds;
        // the count is truncated to an int.
        int burstFragments = (int) StatCalculator.scaleByLevel(data, 60, 300);
        double burstSpeed = StatCalculator.scaleByLevel(data, 1.2, 2.6);
        for (int i = 0; i < burstFragments; i++) {
            // Each fragment is nudged by up to ±0.15 on each axis, renormalized and scaled to
            // burstSpeed, so all fragments fly at the same speed in slightly different directions.
            double spreadX = (RANDOM.nextDouble() - 0.5) * 0.3;
            double spreadY = (RANDOM.nextDouble() - 0.5) * 0.3;
            double spreadZ = (RANDOM.nextDouble() - 0.5) * 0.3;
            Vec3 vel = direction.m_82520_(spreadX, spreadY, spreadZ).m_82541_().m_82490_(burstSpeed);
            Vector3f color = RANDOM.nextFloat() < 0.5f ? EffectEngine.RED : EffectEngine.BLACK;
            // With a count of 0, the three offset arguments act as the particle's motion and the
            // last argument as its speed factor, so each dust fragment travels along vel.
            level.m_8767_(new DustParticleOptions(color, 0.6f + RANDOM.nextFloat() * 0.6f), attackerPos.f_82479_, attackerPos.f_82480_, attackerPos.f_82481_,
                0, vel.f_82479_, vel.f_82480_, vel.f_82481_, 1);
        }
        level.m_6263_(null, attackerPos.f_82479_, attackerPos.f_82480_, attackerPos.f_82481_,
            SoundEvents.f_215771_, SoundSource.HOSTILE, 0.7f, 1.4f);

        int siegeDuration = (int) StatCalculator.scaleByLevel(data, 18, 40);
        int fragmentsPerPierce = (int) StatCalculator.scaleByLevel(data, 15, 60);
        float damagePerPierce = StatCalculator.scaleDamage(data, 2.5f);
        // The interval is 5 minus a truncated scaled value from 0 to 3, and never less than 2. For
        // example, a scaled 1.4 gives 5 - 1 = 4 ticks, and 3.0 gives 2.
        int pierceInterval = Math.max(2, 5 - (int) StatCalculator.scaleByLevel(data, 0, 3));
        // The destruction radius is rounded, not truncated, so a scaled 7.5 gives 8.
        int destructionRadius = (int) Math.round(StatCalculator.scaleByLevel(data, 2, 15));
        RegulusMaliceSiegeManager.start(target, attacker, siegeDuration, fragmentsPerPierce,
            damagePerPierce, pierceInterval, destructionRadius);
    }
}
