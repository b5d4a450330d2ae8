/*
 * A server-side area strike. On activation it plays a sound and draws a ring of particle puffs
 * around the player, then schedules a delayed strike. The strike draws vertical particle columns
 * at the same ring points and a wide burst at the centre, and damages every other living entity in
 * a box around the player. The ring points and base height are captured at activation, but the
 * damage box and strike sound use the player's position when the strike fires. Moving during the
 * delay therefore shifts the hit area but not the visuals.
 */
package com.example.examplemod.character.reinhard;

import com.example.examplemod.effects.EffectSequencer;
import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Poder: Julgamento Celestial (custo 25, cooldown 30s)
 * Coluna de luz divina cai num raio de 8 blocos ao redor do jogador
 * após um breve delay, causando 24 de dano em todos os inimigos na área.
 */
public class ReinhardCelestialJudgmentPower extends AbstractPower {

    private static final double RADIUS      = 8.0;
    private static final float  DAMAGE      = 24.0f;
    private static final int    STRIKE_DELAY_TICKS = 12; // ~0.6s

    public ReinhardCelestialJudgmentPower() {
        super("reinhard_celestial_judgment", "Julgamento Celestial", 25, 30 * 20);
    }

    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        // Particles can only be sent from a server level, so on the client the power does nothing
        // at all, the sound included.
        if (!(level instanceof ServerLevel serverLevel)) return;

        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11736_,
            SoundSource.PLAYERS, 1.3f, 1.0f);

        // Partículas preparatórias no anel ao redor do jogador
        double px = player.m_20185_(), pz = player.m_20189_(), baseY = player.m_20186_();
        for (int i = 0; i < 12; i++) {
            // Twelve steps of π/6 make one full turn. The ring radius is 0.6 × 8 = 4.8 blocks, so
            // i = 3 gives a point 4.8 blocks toward +Z from the player.
            double angle = (Math.PI / 6.0) * i;
            double rx = px + Math.cos(angle) * RADIUS * 0.6;
            double rz = pz + Math.sin(angle) * RADIUS * 0.6;
            serverLevel.m_8767_(ParticleTypes.f_123810_, rx, baseY + 1.0, rz, 3, 0.1, 0.5, 0.1, 0.02);
        }

        // Raio cai após delay
        EffectSequencer.schedule(STRIKE_DELAY_TICKS, () -> {
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12089_,
                SoundSource.PLAYERS, 0.8f, 1.5f);

            // Colunas de partículas de luz nos pontos do raio
            double topY = baseY + 25.0;
            for (int i = 0; i < 12; i++) {
                double angle = (Math.PI / 6.0) * i;
                double rx = px + Math.cos(angle) * RADIUS * 0.6;
                double rz = pz + Math.sin(angle) * RADIUS * 0.6;
                // Each column rises from the captured base height in 1.5-block steps and stops
                // before 25 blocks up, which gives roughly 17 particles per column.
                for (double y = baseY; y < topY; y += 1.5) {
                    serverLevel.m_8767_(ParticleTypes.f_123810_, rx, y, rz, 1, 0.05, 0.05, 0.05, 0.0);
                }
            }
            serverLevel.m_8767_(ParticleTypes.f_123767_, px, baseY + 1.0, pz, 40, 4.0, 1.0, 4.0, 0.1);

            // The player's bounding box grown by 8 on every side. This is a box, not the ring's
            // circle, so its corners reach farther than 8 blocks horizontally.
            AABB area = player.m_20191_().m_82400_(RADIUS);
            // The filter leaves out the caster and keeps only entities that pass the alive check.
            // Each one takes 24 damage attributed to the player.
            for (LivingEntity target : level.m_6443_(LivingEntity.class, area,
                    e -> e != player && e.m_6084_())) {
                target.m_6469_(player.m_269291_().m_269075_(player), DAMAGE);
            }
        });
    }
}
