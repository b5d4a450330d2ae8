/*
 * Delays a malice strike by a short wind-up. startCharge queues a Charge and plays a cue. Each
 * call to tick draws hand and target particles, counts every charge down by one and, at zero,
 * hands it to RegulusMaliceEffects.executeImpact. Both methods share one static list.
 */
package com.example.examplemod.character.regulus;

import com.example.examplemod.power.PlayerPowerData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public final class RegulusMaliceChargeManager {

    /**
     * A charge starts at 4 and drops by one per tick call, reaching 0 and firing on the fourth
     * call after it was queued.
     */
    public static final int CHARGE_DURATION_TICKS = 4;

    private static final List<Charge> ACTIVE_CHARGES = new ArrayList<>();

    private RegulusMaliceChargeManager() {}

    public static void startCharge(ServerPlayer player, LivingEntity target, PlayerPowerData data) {
        ACTIVE_CHARGES.add(new Charge(player, target, data));
        RegulusMaliceEffects.playChargeStartCue(player);
    }

    public static void tick() {
        if (ACTIVE_CHARGES.isEmpty()) {
            return;
        }

        Iterator<Charge> iterator = ACTIVE_CHARGES.iterator();
        while (iterator.hasNext()) {
            Charge charge = iterator.next();
            // A charge whose player fails either state check is dropped at once, with no impact.
            if (!charge.player.m_6084_() || charge.player.m_9232_()) {
                iterator.remove();
                continue;
            }

            if (charge.player.m_9236_() instanceof ServerLevel level) {
                RegulusMaliceEffects.spawnHandChargeParticles(level, charge.player);
                // The target may be null, and compression particles are drawn only while the
                // target passes its check.
                if (charge.target != null && charge.target.m_6084_()) {
                    RegulusMaliceEffects.spawnCompressionParticles(level, charge.target);
                }
            }

            charge.remainingTicks--;
            if (charge.remainingTicks <= 0) {
                fire(charge);
                // Removal goes through the iterator so the list can be changed while it is being
                // walked.
                iterator.remove();
            }
        }
    }

    private static void fire(Charge charge) {
        if (!(charge.player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        LivingEntity target = charge.target;
        // If the target is null or fails a check by the end of the wind-up, nothing fires, but
        // tick still removes the charge.
        if (target == null || !target.m_6084_() || target.m_213877_()) {
            return;
        }
        RegulusMaliceEffects.executeImpact(level, charge.player, target, charge.data);
    }

    private static class Charge {
        final ServerPlayer player;
        final LivingEntity target;
        final PlayerPowerData data;
        int remainingTicks = CHARGE_DURATION_TICKS;

        Charge(ServerPlayer player, LivingEntity target, PlayerPowerData data) {
            this.player = player;
            this.target = target;
            this.data = data;
        }
    }
}
