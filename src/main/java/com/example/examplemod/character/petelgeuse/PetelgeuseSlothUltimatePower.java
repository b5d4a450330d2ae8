package com.example.examplemod.character.petelgeuse;

import com.example.examplemod.effects.EffectEngine;
import com.example.examplemod.effects.EffectSequencer;
import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;
import com.example.examplemod.power.StatCalculator;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

/**
 * Ultimate da Petelgeuse — Authority of Sloth.
 *
 * Inicia uma barragem via PetelgeuseBarrageManager cuja duração, raio, mãos por
 * onda e intervalo escalam com o nível, sob uma tempestade.
 *
 *  • Início: flash branco + dust roxo + câmera shake.
 *  • Loop a cada ~1s: shake curto + shockwave + groundDebris.
 *  • Finalização: flash, fragmentos, shockwave e destruição de blocos ao redor;
 *    o tempo volta a ficar limpo.
 */
public class PetelgeuseSlothUltimatePower extends AbstractPower {

    /**
     * Purple colours the start dust, the quake shockwaves and the finisher; black appears only in
     * the finisher.
     */
    private static final Vector3f VOID_PURPLE = new Vector3f(0.4f, 0.05f, 0.55f);
    private static final Vector3f VOID_BLACK  = new Vector3f(0.03f, 0.01f, 0.05f);

    /** Dano base por acerto, escalado pelo nível. */
    private static final float BASE_DAMAGE_PER_HIT = 4.0F;

    /** Intervalo (em ticks) entre pulsos visuais de "shake" durante a barrage. 1 segundo. */
    private static final int QUAKE_INTERVAL_TICKS = 20;

    public PetelgeuseSlothUltimatePower() {
        super("petelgeuse_authority_of_sloth", "Authority of Sloth",
                150,
                2400);
    }

    @Override
    public void activate(Player caster, Level level, PlayerPowerData data) {
        // Runs only on the server. A client-side call returns before any weather, effect or
        // scheduling happens.
        if (!(caster instanceof ServerPlayer serverCaster)) return;
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Duração, raio, mãos por onda e intervalo entre ondas escalam com o nível.
        final int durationTicks = (int) StatCalculator.scaleByLevel(data, 100.0, 300.0);
        final double radius = StatCalculator.scaleByLevel(data, 10.0, 25.0);
        // Truncated to int, so 6 to 30 spawns per wave.
        final int maxSpawnsPerWave = (int) StatCalculator.scaleByLevel(data, 6.0, 30.0);
        final int baseInterval = 8; // baseline delay entre ondas (em ticks)
        // A 0 to 5 level bonus is subtracted from 8 ticks, so waves come every 8 ticks at the
        // lowest level and every 3 at the highest, never closer than 3.
        final int waveIntervalTicks = Math.max(3, baseInterval - (int) StatCalculator.scaleByLevel(data, 0.0, 5.0));
        final float damagePerHit = StatCalculator.scaleDamage(data, BASE_DAMAGE_PER_HIT);
        // Raio de destruição do golpe final escala com o nível (6 → 20 blocos).
        final int finalDestructionRadius = (int) Math.round(StatCalculator.scaleByLevel(data, 6.0, 20.0));
        // Captured once for the start effects. Scheduled effects re-read the caster's position, so
        // they follow the caster.
        final double x = caster.m_20185_();
        final double y = caster.m_20186_();
        final double z = caster.m_20189_();

        // Tempestade com trovões durante toda a ultimate (com folga de 100 ticks).
        serverLevel.m_8606_(0, durationTicks + 100, true, true);

        caster.m_213846_(Component.m_237113_(
                "§5§lA Autoridade da Preguiça desperta..."));

        // -------- Start visual --------
        EffectEngine.whiteFlash(serverLevel, x, y + 1.0, z, 4.0f, 50);
        EffectEngine.dust(serverLevel, x, y + 1.0, z, VOID_PURPLE, 2.0f, 60,
                radius * 0.4, 0.10);
        EffectEngine.cameraShake(serverLevel, x, y, z, 40.0, 20, 1.5f);
        serverLevel.m_6263_(null, x, y, z,
                SoundEvents.f_215769_, SoundSource.HOSTILE, 1.5f, 0.4f);
        serverLevel.m_6263_(null, x, y, z,
                SoundEvents.f_12090_, SoundSource.WEATHER, 2.0f, 0.6f);

        // Registra a barragem no manager por tick.
        PetelgeuseBarrageManager.start(serverCaster, radius,
                maxSpawnsPerWave, damagePerHit, waveIntervalTicks, durationTicks);

        // -------- Loop visual de quake (a cada QUAKE_INTERVAL_TICKS do tempo restante) --------
        for (int t = QUAKE_INTERVAL_TICKS; t < durationTicks; t += QUAKE_INTERVAL_TICKS) {
            // Pulses fall at 20, 40, ... strictly before durationTicks. For example, 100 ticks
            // gives pulses at 20, 40, 60 and 80.
            EffectSequencer.schedule(t, () -> {
                // A pulse is skipped if the caster is no longer alive by then.
                if (!caster.m_6084_()) return;
                double cx = caster.m_20185_(), cy = caster.m_20186_(), cz = caster.m_20189_();
                EffectEngine.cameraShake(serverLevel, cx, cy, cz, 35.0, 8, 0.6f);
                EffectEngine.shockwave(serverLevel, cx, cy, cz, VOID_PURPLE, radius * 0.6, 8);
                EffectEngine.groundDebris(serverLevel, caster.m_20183_().m_7495_(), 15);
            });
        }

        // -------- Finisher visual + smash --------
        EffectSequencer.schedule(durationTicks + 5, () -> {
            // Runs 5 ticks after durationTicks at the caster's position at that moment and, unlike
            // the pulses, does not check that the caster is alive.
            double cxF = caster.m_20185_();
            double cyF = caster.m_20186_();
            double czF = caster.m_20189_();
            EffectEngine.whiteFlash(serverLevel, cxF, cyF + 1.0, czF, 5.0f, 60);
            EffectEngine.dust(serverLevel, cxF, cyF + 1.0, czF, VOID_BLACK, 2.5f, 50,
                    radius * 0.5, 0.08);
            EffectEngine.fragments(serverLevel, cxF, cyF + 1.0, czF,
                    VOID_PURPLE, VOID_BLACK, 60, 1.0, 0.20);
            EffectEngine.cameraShake(serverLevel, cxF, cyF, czF, 50.0, 20, 2.0f);
            EffectEngine.shockwave(serverLevel, cxF, cyF, czF, VOID_PURPLE, radius, 14);

            // Destrói blocos ao redor do ponto abaixo do caster.
            BlockPos centerPos = caster.m_20183_().m_7495_();
            // Radius is 6 to 20 blocks after rounding, centred on the block beneath the caster.
            EffectEngine.destroyArea(serverLevel, centerPos, finalDestructionRadius);
            EffectEngine.groundDebris(serverLevel, centerPos, 80);

            // Sound stinger final.
            serverLevel.m_6263_(null, cxF, cyF, czF,
                    SoundEvents.f_215771_, SoundSource.HOSTILE, 2.0f, 0.3f);
            serverLevel.m_6263_(null, cxF, cyF, czF,
                    SoundEvents.f_11913_, SoundSource.HOSTILE, 2.0f, 0.7f);

            // The storm was set for durationTicks + 100 ticks, so the clear below ends it 95 ticks
            // early and then keeps clear weather for 6000 ticks.
            caster.m_213846_(Component.m_237113_(
                    "§5§lA preguiça consome tudo ao redor."));

            // Tempo limpo após a ultimate.
            serverLevel.m_8606_(6000, 0, false, false);
        });
    }
}
