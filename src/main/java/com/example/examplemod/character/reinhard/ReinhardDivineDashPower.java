/*
 * A teleport strike. Using it requires a target in front, found by ReinhardSwordUtil. On
 * activation the target is looked up again, the player is moved 1.5 blocks behind it along its
 * facing and turned toward it, and the target takes 20 damage attributed to the player. Gold and
 * light particle bursts mark both the departure and arrival points, on server levels only.
 */
package com.example.examplemod.character.reinhard;

import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Poder: Investida Divina (custo 12, cooldown 6s)
 * Teleporta atrás do alvo na frente e executa ataque instantâneo.
 */
public class ReinhardDivineDashPower extends AbstractPower {

    private static final float DAMAGE = 20.0f;
    private static final DustParticleOptions GOLD_DUST =
        new DustParticleOptions(new Vector3f(0.85f, 0.68f, 0.25f), 1.2f);

    public ReinhardDivineDashPower() {
        super("reinhard_divine_dash", "Investida Divina", 12, 6 * 20);
    }

    @Override
    public boolean canUse(Player player, PlayerPowerData data) {
        // activate repeats this search on its own instead of reusing this result, and returns
        // early if it finds nothing.
        return ReinhardSwordUtil.findTargetInFront(player, player.m_9236_()) != null;
    }

    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        LivingEntity target = ReinhardSwordUtil.findTargetInFront(player, level);
        if (target == null) return;

        // Partículas de saída
        spawnGoldBurst(level, player.m_20182_());

        // Teleporta ATRÁS do alvo (na direção oposta à qual ele está olhando)
        Vec3 targetLook = Vec3.m_82498_(0, target.m_146908_());
        Vec3 behindPos = target.m_20182_().m_82546_(targetLook.m_82490_(1.5));
        player.m_6021_(behindPos.f_82479_, behindPos.f_82480_, behindPos.f_82481_);
        // Runs after the move, so the facing is worked out from the new spot toward the target's
        // feet position.
        player.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());

        spawnGoldBurst(level, behindPos);

        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11852_,
            SoundSource.PLAYERS, 1.0f, 1.3f);

        // Dano instantâneo
        target.m_6469_(player.m_269291_().m_269075_(player), DAMAGE);
        // This sound plays at the target's block, unlike the dash sound, which plays at the
        // player's new position.
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    /**
     * Particles need a ServerLevel, so on a client level the burst is skipped without notice. Both
     * sets start 1 block above pos: 20 gold dust particles with the wider spread, then 5 of the
     * second type.
     */
    private void spawnGoldBurst(Level level, Vec3 pos) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(GOLD_DUST, pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_,
                20, 0.3, 0.5, 0.3, 0.02);
            serverLevel.m_8767_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_,
                5, 0.2, 0.4, 0.2, 0.01);
        }
    }
}
