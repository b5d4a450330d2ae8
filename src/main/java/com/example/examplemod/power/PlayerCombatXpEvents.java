/*
 * Grants XP to a ServerPlayer who kills a non-player living entity, sizing the reward from the
 * victim and passing it with the killer's PLAYER_POWER data to ExperienceManager.grantExperience.
 */
package com.example.examplemod.power;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod")
public class PlayerCombatXpEvents {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity killed = event.getEntity();

        if (!(killed.m_21232_() instanceof ServerPlayer killer)) return;
        if (killed instanceof ServerPlayer) return; // No XP from PvP

        int xp = calculateXpReward(killed);

        killer.getCapability(ModCapabilities.PLAYER_POWER).ifPresent(data ->
                ExperienceManager.grantExperience(killer, data, xp));
    }

    private static int calculateXpReward(LivingEntity entity) {
        // Base XP scales with entity max health
        double maxHealth = entity.m_21233_();
        // The cast truncates before the floor of 5 applies: a value of 20 gives 30, while 3 gives
        // 4.5, cut to 4, then raised to 5.
        return Math.max(5, (int) (maxHealth * 1.5));
    }
}
