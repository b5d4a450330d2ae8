/*
 * Starts the malice charge. findTarget picks the nearest living entity in the same 8-block sight
 * cone that the bond power uses, and its result goes to RegulusMaliceChargeManager.startCharge
 * without any null check. Only a ServerPlayer caster gets past the first line.
 */
package com.example.examplemod.character.regulus;

import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Mal\u00edcia da Regulus.
 * Inicia a carga via RegulusMaliceChargeManager sobre a entidade viva
 * \u00e0 frente do caster (ou sem alvo, se n\u00e3o houver nenhuma).
 */
public class RegulusClaimPower extends AbstractPower {

    private static final double RANGE = 8.0;

    public RegulusClaimPower() {
        super("regulus_claim", "Mal\u00edcia", 50, 140);
    }

    @Override
    public void activate(Player caster, Level level, PlayerPowerData data) {
        if (!(caster instanceof ServerPlayer player)) return;
        LivingEntity target = findTarget(caster, level);
        RegulusMaliceChargeManager.startCharge(player, target, data);
    }

    private LivingEntity findTarget(Player p, Level level) {
        Vec3 eye = p.m_146892_();
        Vec3 look = p.m_20154_();
        Vec3 reach = eye.m_82549_(look.m_82490_(RANGE));

        HitResult hit = level.m_45547_(new ClipContext(
                eye, reach,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                p));
        double maxReach = eye.m_82557_(hit.m_82450_());

        LivingEntity bestEnt = null;
        // Because bestDist starts at maxReach, an entity exactly at the block-hit distance is
        // never chosen, and when two distances are equal the first entity listed wins.
        double bestDist = maxReach;

        for (LivingEntity e : level.m_6443_(LivingEntity.class,
                p.m_20191_().m_82400_(RANGE), x -> x != p && x.m_6084_())) {
            Vec3 center = e.m_20182_();
            Vec3 rel = center.m_82546_(eye);
            double distSq = rel.m_82556_();
            // maxReach holds the squared distance to the first block hit, so entities beyond that
            // block along the look are dropped.
            if (distSq > maxReach) continue;
            Vec3 dir = rel.m_82541_();
            if (dir.m_82526_(look) < 0.9) continue;
            if (distSq < bestDist) {
                bestDist = distSq;
                bestEnt = e;
            }
        }

        return bestEnt;
    }
}
