/*
 * Server-side single-target crush. It picks a target with
 * PetelgeuseInvisibleProvidencePower.findTarget, spawns a ring of CRUSH hands around the target's
 * chest point, and queues three EffectSequencer steps at ticks 14, 19 and 25. The first two steps
 * are shake, particle and sound pressure stages. The last one deals the scaled damage, plays the
 * implosion effects and carves a crater under the target. Hand count comes from fixed level tiers,
 * while damage and crater radius come from StatCalculator.
 */
package com.example.examplemod.character.petelgeuse;

import com.example.examplemod.effects.EffectEngine;
import com.example.examplemod.effects.EffectSequencer;
import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;
import com.example.examplemod.power.StatCalculator;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Invisible Crush — manifests hands around a target that compress it and crater the ground beneath.
 * Hand count scales with level; total damage scales with level.
 */
public class PetelgeuseInvisibleCrushPower extends AbstractPower {

    private static final Vector3f VOID_PURPLE = new Vector3f(0.35f, 0.05f, 0.50f);
    private static final Vector3f VOID_BLACK  = new Vector3f(0.05f, 0.01f, 0.08f);
    private static final float    BASE_DAMAGE = 10.0f;
    private static final double   BASE_RANGE  = 14.0;
    private static final double   BASE_SURROUND_RADIUS  = 2.0;
    private static final int      SURROUND_TRAVEL_TICKS = 10;

    /**
     * Tiers are checked from the highest down, so the first match wins: level 150 and up gives 10
     * hands, 100–149 gives 7 and 50–99 gives 5. Anything lower, including negative levels, gives
     * 3.
     */
    private static int handCountForLevel(int level) {
        if (level >= 150) return 10;
        if (level >= 100) return 7;
        if (level >= 50)  return 5;
        return 3;
    }

    public PetelgeuseInvisibleCrushPower() {
        super("petelgeuse_invisible_crush", "Invisible Crush", 45, 220);
    }

    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        if (!(player instanceof ServerPlayer sp) || !(level instanceof ServerLevel sl)) return;

        double range = StatCalculator.scaleRange(data, BASE_RANGE);
        // Uses the same cone search as the Providence power, so range and aiming rules match it.
        // With no hit, the caster only gets a chat message and nothing else runs.
        LivingEntity target = PetelgeuseInvisibleProvidencePower.findTarget(sp, sl, range);
        if (target == null) {
            sp.m_213846_(Component.m_237113_("§7Nenhum alvo à vista."));
            return;
        }

        int handCount = handCountForLevel(data.getLevel());
        float totalDamage = StatCalculator.scaleDamage(data, BASE_DAMAGE);
        // The result is rounded rather than truncated, so a scaled value of 4.6 yields a crater
        // radius of 5.
        int craterRadius = (int) Math.round(StatCalculator.scaleByLevel(data, 2, 10));

        // The chest-height point is captured once here, so the bursts, shakes and sounds,
        // including the scheduled ones, play at this spot even if the target moves. The cracks and
        // the crater instead read the target's position at the moment they run.
        Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        EffectEngine.dust(sl, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                VOID_PURPLE, 1.0f, 12, 0.4, 0.02);
        // Audio cue marking the start of the compression; the crush itself hits at tick 25.
        sl.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                SoundEvents.f_11737_, SoundSource.HOSTILE, 0.5f, 0.4f);

        // Spawn hands evenly spaced in a circle around the target
        for (int i = 0; i < handCount; i++) {
            // Angles are spaced evenly: with 5 hands they are 0, 72, 144, 216 and 288 degrees,
            // each at the fixed 2.0 radius and at chest height.
            double angle = (Math.PI * 2.0 * i) / handCount;
            Vec3 spawnPos = targetPos.m_82520_(
                    Math.cos(angle) * BASE_SURROUND_RADIUS, 0, Math.sin(angle) * BASE_SURROUND_RADIUS
            );
            // Each hand deals a small bit of damage on arrival; full crush is at the scheduled impact
            InvisibleHandEntity hand = InvisibleHandEntity.create(
                    sl, sp, spawnPos, targetPos,
                    InvisibleHandEntity.Action.CRUSH,
                    totalDamage * 0.05f,  // ~5% during approach
                    SURROUND_TRAVEL_TICKS
            );
            sl.m_7967_(hand);
        }

        // Intermediate pressure stages
        EffectSequencer.schedule(14, () -> {
            EffectEngine.cameraShake(sl, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 15.0, 10, 0.4f);
            spawnPressureCracks(sl, target);
            sl.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                    SoundEvents.f_215762_, SoundSource.HOSTILE, 0.8f, 0.5f);
        });
        // The second stage emits twice the crack particles and uses a stronger shake and a higher
        // pitch than the stage at tick 14.
        EffectSequencer.schedule(19, () -> {
            EffectEngine.cameraShake(sl, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 18.0, 10, 0.7f);
            spawnPressureCracks(sl, target);
            spawnPressureCracks(sl, target);
            sl.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                    SoundEvents.f_215762_, SoundSource.HOSTILE, 1.0f, 0.7f);
        });

        // Crush impact — full damage, implosion particles, shockwave and ground crater
        EffectSequencer.schedule(25, () -> {
            // Only the impact step checks liveness. If the target has died by tick 25, damage,
            // crater and implosion effects are all skipped, while the two earlier stages play
            // regardless.
            if (!target.m_6084_()) return;
            target.m_6469_(sp.m_269291_().m_269425_(), totalDamage);

            // Dense black + purple implosion burst
            EffectEngine.dust(sl, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                    VOID_BLACK, 2.0f, 30, 0.5, 0.05);
            EffectEngine.fragments(sl, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                    VOID_PURPLE, VOID_BLACK, 35, 0.60, 0.15);
            EffectEngine.cameraShake(sl, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 30.0, 12, 1.3f);
            EffectEngine.shockwave(sl, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                    VOID_PURPLE, 6.0, 8);

            // This is the block one below the target's current block position, so the crater
            // centres on the ground it stands on at impact time, not where it stood on cast.
            BlockPos groundPos = target.m_20183_().m_7495_();
            EffectEngine.destroyArea(sl, groundPos, craterRadius);
            // Debris amount scales with crater size
            EffectEngine.groundDebris(sl, groundPos, 30 + craterRadius * 4);
            sl.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                    SoundEvents.f_215771_, SoundSource.HOSTILE, 1.2f, 0.4f);
        });
    }

    /**
     * Emits three small black dust puffs at random heights along the target's body. Each sits 0.25
     * blocks from the target's vertical axis in a random direction. It runs once at tick 14 and
     * twice at tick 19.
     */
    private void spawnPressureCracks(ServerLevel sl, LivingEntity target) {
        double cx = target.m_20185_(), cz = target.m_20189_();
        double cy = target.m_20186_(), h = target.m_20206_();
        for (int i = 0; i < 3; i++) {
            double randY = cy + RANDOM.nextDouble() * h;
            double randAngle = RANDOM.nextDouble() * Math.PI * 2;
            double rx = Math.cos(randAngle) * 0.25;
            double rz = Math.sin(randAngle) * 0.25;
            EffectEngine.dust(sl, cx + rx, randY, cz + rz, VOID_BLACK, 1.4f, 4, 0.05, 0.0);
        }
    }

    private static final Random RANDOM = new Random();
}
