/*
 * Activation runs only for a ServerPlayer in a ServerLevel. It picks a target with findTarget and
 * passes the player, the target and the power data to WifeBondManager.startClaim. A missing target
 * and a non-null reason from startClaim both end the same way: a red chat message and the same
 * low-pitched sound.
 */
package com.example.examplemod.character.regulus;

import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;
import com.example.examplemod.power.bond.WifeBondManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Vínculo de Autoridade da Regulus.
 *
 * Procura a entidade viva mirada dentro de RANGE blocos (sem atravessar
 * blocos) e inicia a reivindicação via {@link WifeBondManager#startClaim}.
 * Se não houver alvo ou a reivindicação falhar, o jogador recebe o motivo.
 */
public class RegulusBondPower extends AbstractPower {

    /**
     * RANGE is both the length of the ray and the amount the search box is grown by; squared, it
     * caps maxReach at 64.
     */
    private static final double RANGE = 8.0;

    public RegulusBondPower() {
        super("regulus_bond", "Vínculo de Autoridade", 40, 300);
    }

    @Override
    public void activate(Player caster, Level level, PlayerPowerData data) {
        if (!(caster instanceof ServerPlayer player)) return;
        if (!(level instanceof ServerLevel)) return;

        LivingEntity target = findTarget(caster, level);
        if (target == null) {
            player.m_213846_(Component.m_237113_(
                    "§cNenhum alvo válido à sua frente."));
            level.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                    SoundEvents.f_12507_, SoundSource.PLAYERS, 1.0F, 0.8F);
            return;
        }

        // A null reason means the claim started, and no success message is sent from here.
        String reason = WifeBondManager.startClaim(player, target, data);
        if (reason != null) {
            player.m_213846_(Component.m_237113_("§c" + reason));
            level.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                    SoundEvents.f_12507_, SoundSource.PLAYERS, 1.0F, 0.8F);
        }
    }

    /**
     * Returns the nearest living entity whose position is within RANGE, not past the first block
     * outline hit along the look, and inside a cone around the look vector; returns null if no
     * entity qualifies.
     */
    private LivingEntity findTarget(Player p, Level level) {
        Vec3 eye = p.m_146892_();
        Vec3 look = p.m_20154_();
        Vec3 reach = eye.m_82549_(look.m_82490_(RANGE));

        HitResult hit = level.m_45547_(new ClipContext(
                eye, reach,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                p));
        // maxReach is compared with the squared distances below. For example, a wall 5 blocks away
        // gives 25, so an entity 6 blocks away (36) is skipped.
        double maxReach = eye.m_82557_(hit.m_82450_());

        LivingEntity bestEnt = null;
        double bestDist = maxReach;

        for (LivingEntity e : level.m_6443_(LivingEntity.class,
                p.m_20191_().m_82400_(RANGE), x -> x != p && x.m_6084_())) {
            Vec3 center = e.m_20182_();
            Vec3 rel = center.m_82546_(eye);
            double distSq = rel.m_82556_();
            if (distSq > maxReach) continue;
            Vec3 dir = rel.m_82541_();
            // With a unit look vector, a dot product of at least 0.9 keeps entities within about
            // 26 degrees of the line of sight.
            if (dir.m_82526_(look) < 0.9) continue;
            if (distSq < bestDist) {
                bestDist = distSq;
                bestEnt = e;
            }
        }

        return bestEnt;
    }
}
