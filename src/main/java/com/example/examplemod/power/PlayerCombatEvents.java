package com.example.examplemod.power;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod")
public class PlayerCombatEvents {

    /**
     * Applies the player stat system to combat:
     * <ul>
     *   <li>If the attacker is a {@link ServerPlayer}, scale their outgoing damage via {@link StatCalculator}.</li>
     *   <li>If the victim is a {@link ServerPlayer}, reduce incoming damage by their damage reduction.</li>
     * </ul>
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        float damage = event.getAmount();

        // Outgoing damage: scale by attacker's stats
        DamageSource source = event.getSource();
        if (source.m_7639_() instanceof ServerPlayer attacker) {
            // The lambda needs an effectively final copy because damage is reassigned. Attacker
            // scaling runs before the victim's reduction, so the reduction applies to the scaled
            // amount.
            float baseDamage = damage;
            damage = attacker.getCapability(ModCapabilities.PLAYER_POWER)
                    .map(data -> StatCalculator.scaleDamage(data, baseDamage))
                    .orElse(baseDamage);
        }

        // Incoming damage: reduce by victim's damage reduction
        if (event.getEntity() instanceof ServerPlayer victim) {
            // The reduction multiplies the already scaled damage: 10 scaled to 12, with a
            // reduction of 0.25, gives 9.
            float finalDamage = damage;
            damage = victim.getCapability(ModCapabilities.PLAYER_POWER)
                    .map(data -> finalDamage * (1.0f - StatCalculator.damageReduction(data)))
                    .orElse(finalDamage);
        }

        // With no capability on either side, the amount is written back unchanged.
        event.setAmount(damage);
    }
}
