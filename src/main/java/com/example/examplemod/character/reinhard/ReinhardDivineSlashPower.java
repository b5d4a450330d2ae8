package com.example.examplemod.character.reinhard;

import com.example.examplemod.effects.EffectSequencer;
import com.example.examplemod.effects.ShockwaveEffectManager;
import com.example.examplemod.effects.SmokeColumnManager;
import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Poder: Divine Slash (custo 60, cooldown 120s)
 * Lança uma onda brilhante que abre uma racha no chão.
 */
public class ReinhardDivineSlashPower extends AbstractPower {

    /**
     * The length reaches 80 blocks along the aim, shared by the shockwave, the smoke columns and
     * the damage box.
     */
    private static final double WAVE_LENGTH = 80.0;
    private static final double WAVE_WIDTH = 6.0;
    private static final float  DAMAGE      = 65.0f;
    private static final Vector3f GOLD_COLOR = new Vector3f(1.0f, 0.85f, 0.35f);
    private static final DustParticleOptions GOLD_DUST =
        new DustParticleOptions(GOLD_COLOR, 2.0f);

    public ReinhardDivineSlashPower() {
        // Cost 60 and a cooldown of 120 × 20 = 2400 ticks.
        super("reinhard_divine_slash", "Divine Slash", 60, 120 * 20);
    }

    @Override
    public boolean canUse(Player player, PlayerPowerData data) {
        // Exige um alvo digno na frente; caso contrário, mostra a mensagem
        // "permanece em sua bainha".
        LivingEntity target = ReinhardSwordUtil.findTargetInFront(player, player.m_9236_());
        // A failed check both shows the message and returns false, so the message appears whenever
        // the power is refused.
        if (!ReinhardSwordUtil.isWorthyTarget(target)) {
            player.m_5661_(Component.m_237113_(
                "A Dragon Sword Reid permanece em sua bainha."), true);
            return false;
        }
        return true;
    }

    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        // On the client side none of the timeline is scheduled.
        if (!(level instanceof ServerLevel serverLevel)) return;

        // eye, look and base position are captured once here. Later steps use the aim from
        // activation even if the player turns.
        Vec3 eye  = player.m_146892_();
        Vec3 look = player.m_20154_();
        double baseX = player.m_20185_(), baseY = player.m_20186_(), baseZ = player.m_20189_();

        // === TIMELINE (ticks relativos ao início) ===
        // t=0   — som inicial e mensagem
        // t=15  — som e partículas douradas ao redor do jogador
        // t=35  — flash luminoso e sons intensos
        // t=50  — onda dispara e a racha se forma ao longo do eixo
        // t=55  — dano aplicado ao longo do eixo

        // INÍCIO: som e mensagem
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_215771_,
            SoundSource.PLAYERS, 2.0f, 0.4f);
        player.m_5661_(Component.m_237113_(
            "§7§o..."), true);

        // t=15: partículas douradas
        EffectSequencer.schedule(15, () -> {
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11737_,
                SoundSource.PLAYERS, 1.5f, 0.6f);
            serverLevel.m_8767_(GOLD_DUST, baseX, baseY + 1.0, baseZ,
                60, 1.2, 1.2, 1.2, 0.04);
            serverLevel.m_8767_(ParticleTypes.f_123810_, baseX, baseY + 1.0, baseZ,
                20, 0.8, 0.8, 0.8, 0.05);
        });

        // t=35: flash
        EffectSequencer.schedule(35, () -> {
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12513_,
                SoundSource.PLAYERS, 1.2f, 0.9f);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12521_,
                SoundSource.PLAYERS, 1.5f, 1.0f);
            serverLevel.m_8767_(ParticleTypes.f_123747_, baseX, baseY + 1.0, baseZ,
                1, 0.0, 0.0, 0.0, 0.0);
            serverLevel.m_8767_(GOLD_DUST, baseX, baseY + 1.0, baseZ,
                100, 1.5, 1.5, 1.5, 0.06);
        });

        // t=50: ONDA DISPARA (visual + som + racha)
        EffectSequencer.schedule(50, () -> {
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_,
                SoundSource.PLAYERS, 1.5f, 0.8f);

            // ── Onda de choque a partir de um ponto à frente ──
            Vec3 impactPoint = eye.m_82549_(look.m_82490_(4.0));
            // The wave starts 4 blocks ahead of the eye, but at the player's starting foot height
            // rather than eye height.
            ShockwaveEffectManager.start(serverLevel,
                impactPoint.f_82479_, baseY, impactPoint.f_82481_,
                GOLD_COLOR, WAVE_LENGTH, 40);

            // ── Colunas de fumaça ao longo da mira ──
            for (int i = 5; i <= (int) WAVE_LENGTH; i += 10) {
                final Vec3 fissurePoint = eye.m_82549_(look.m_82490_(i));
                SmokeColumnManager.start(serverLevel,
                    fissurePoint.f_82479_, baseY, fissurePoint.f_82481_, 60);
            }
        });

        // t=55: dano aplicado no corredor à frente do jogador
        EffectSequencer.schedule(55, () -> {
            // The player's box at t=55 is stretched 80 blocks along the original aim, then widened
            // by 6 on every side.
            AABB waveBox = player.m_20191_()
                .m_82369_(look.m_82490_(WAVE_LENGTH))
                .m_82400_(WAVE_WIDTH);
            for (LivingEntity target : level.m_6443_(LivingEntity.class, waveBox,
                    e -> e != player && e.m_6084_())) {
                Vec3 toTarget = target.m_20182_().m_82546_(eye).m_82541_();
                // Both vectors have unit length, so this skips targets more than about 66° off the
                // aim. The box also catches entities beside and behind the player.
                if (look.m_82526_(toTarget) < 0.4) continue;
                target.m_6469_(player.m_269291_().m_269075_(player), DAMAGE);
                target.m_147240_(1.2, -look.f_82479_, -look.f_82481_);
            }
        });
    }
}
