/*
 * Turns a Subaru player's death into a return to their checkpoint, and gives such a player a first
 * checkpoint. The tick handler saves a checkpoint at the end of a tick when none exists. The death
 * handler cancels the death, leaves the player at one health and invulnerable, and starts the
 * death sequence, which restores the checkpoint.
 */
package com.example.examplemod.character.subaru;

import com.example.examplemod.power.CharacterSelectionUtil;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod")
public class SubaruDeathEvents {
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!"subaru".equals(CharacterSelectionUtil.getSelectedCharacter(player))) {
            return;
        }
        // Without a checkpoint the death proceeds normally.
        if (!ReturnByDeathManager.hasCheckpoint(player)) {
            return;
        }
        event.setCanceled(true);
        player.m_21153_(1.0f);
        player.m_20331_(true);
        DeathSequenceManager.trigger(player);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }
        if (!"subaru".equals(CharacterSelectionUtil.getSelectedCharacter(player))) {
            return;
        }
        if (!ReturnByDeathManager.hasCheckpoint(player)) {
            ReturnByDeathManager.saveCheckpoint(player);
        }
    }
}
