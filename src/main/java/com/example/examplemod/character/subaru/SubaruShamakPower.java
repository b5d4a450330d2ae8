package com.example.examplemod.character.subaru;

import com.example.examplemod.effects.EffectSequencer;
import com.example.examplemod.effects.ModParticles;
import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Shamak — Subaru's area debuff.
 *
 * <p>All non-player living entities within the radius receive three debuffs
 * for {@link #EFFECT_DURATION_TICKS} ticks, and a burst of smoke fills the
 * area. Afterwards, once per {@link #RETARGET_SUPPRESS_INTERVAL} ticks for
 * {@link #RETARGET_SUPPRESS_STEPS} steps, mobs around the cast position that
 * are targeting the caster have their target cleared.
 *
 * <p>Players, including the caster, are not affected.
 */
public class SubaruShamakPower extends AbstractPower {

    private static final double RADIUS = 20.0D;

    private static final int EFFECT_DURATION_TICKS = 200; // 10 seconds

    private static final int RETARGET_SUPPRESS_STEPS = 10;

    private static final int RETARGET_SUPPRESS_INTERVAL = 20;

    public SubaruShamakPower() {
        super("subaru_shamak", "Shamak", 30, 400);
    }

    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        // Client-side calls return before any sound, effect or scheduling.
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Casting sound at the caster
        level.m_5594_(null, player.m_20183_(),
                SoundEvents.f_11689_.m_203334_(), SoundSource.PLAYERS, 1.0f, 0.4f);

        // Apply the debuffs to all nearby non-player living entities
        List<LivingEntity> affected = level.m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(RADIUS),
                e -> e != player && !(e instanceof Player) && e.m_6084_()
                        && e.m_20280_(player) <= RADIUS * RADIUS
        );
        // The box query is trimmed to RADIUS by the distance check above. Each entity gets three
        // effects for 200 ticks at amplifier 0.
        for (LivingEntity mob : affected) {
            mob.m_7292_(new MobEffectInstance(
                    MobEffects.f_19610_,
                    EFFECT_DURATION_TICKS, 0));
            mob.m_7292_(new MobEffectInstance(
                    MobEffects.f_19604_,
                    EFFECT_DURATION_TICKS, 0));
            mob.m_7292_(new MobEffectInstance(
                    MobEffects.f_216964_,
                    EFFECT_DURATION_TICKS, 0));
        }

        // Smoke burst spread evenly over the disc around the caster
        for (int i = 0; i < 2500; i++) {
            double angle = serverLevel.f_46441_.m_188500_() * Math.PI * 2.0;
            // The square root keeps density even per area. A plain uniform distance would bunch
            // particles near the centre.
            double dist  = RADIUS * Math.sqrt(serverLevel.f_46441_.m_188500_());
            double px = player.m_20185_() + Math.cos(angle) * dist;
            double pz = player.m_20189_() + Math.sin(angle) * dist;
            // Height runs from one block below the player's y up to three above it.
            double py = player.m_20186_() - 1.0D + serverLevel.f_46441_.m_188500_() * 4.0D;
            serverLevel.m_8767_(
                    ModParticles.SATELLA_SMOKE.get(),
                    px, py, pz,
                    1, 0.02D, 0.01D, 0.02D, 0.0D
            );
        }

        // Clear the caster as target of mobs around the cast position,
        // once per second for ten seconds.
        final double px = player.m_20185_();
        // The cast position is captured here, so later passes stay centred where the power was
        // used even if the player moves.
        final double py = player.m_20186_();
        final double pz = player.m_20189_();
        for (int step = 1; step <= RETARGET_SUPPRESS_STEPS; step++) {
            // Passes run at ticks 20, 40 … 200, ending together with the 200-tick debuffs.
            EffectSequencer.schedule(step * RETARGET_SUPPRESS_INTERVAL, () -> {
                List<Mob> nearbyMobs = serverLevel.m_45976_(
                        Mob.class,
                        new AABB(px - RADIUS, py - RADIUS, pz - RADIUS,
                                px + RADIUS, py + RADIUS, pz + RADIUS)
                );
                for (Mob mob : nearbyMobs) {
                    // Only mobs targeting this exact player object are reset; other targets stay
                    // untouched.
                    if (mob.m_5448_() == player) {
                        mob.m_6710_(null);
                    }
                }
            });
        }
    }
}
