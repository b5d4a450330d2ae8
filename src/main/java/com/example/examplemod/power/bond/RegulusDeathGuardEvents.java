/*
 * Shields a server player while Body Stop is active or at least one wife is bound. Hurt events are
 * cancelled and three of the player's fields are zeroed. If a death event still arrives, it is
 * cancelled, revive runs, and a title, subtitle and sound are sent. Both handlers test the same
 * two conditions on the player's power data, so the guard turns off only when Body Stop has ended
 * and the last wife is gone.
 */
package com.example.examplemod.power.bond;

import com.example.examplemod.power.ModCapabilities;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Safety net: while Body Stop is active or the player has at least one wife,
 * all damage is cancelled and any death is undone.
 */
@Mod.EventBusSubscriber(modid = "examplemod")
public class RegulusDeathGuardEvents {

    /**
     * HIGH priority runs this ahead of normal-priority listeners, so the hit is cancelled before
     * they handle it.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onPlayerHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        player.getCapability(ModCapabilities.PLAYER_POWER).ifPresent(data -> {
            if (data.isBodyStopActive() || data.getWifeCount() > 0) {
                event.setCanceled(true);
                player.f_20916_ = 0;
                player.f_20917_ = 0;
                player.f_19802_ = 0;
            }
        });
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        player.getCapability(ModCapabilities.PLAYER_POWER).ifPresent(data -> {
            // This is the same condition as in the hurt handler; any death that still reaches this
            // point despite that guard is undone here.
            if (data.isBodyStopActive() || data.getWifeCount() > 0) {
                event.setCanceled(true);
                revive(player);
                playProtectionSafetyNetEffects(player);
            }
        });
    }

    private static void revive(ServerPlayer player) {
        player.m_21153_(1.0F);
        player.m_20095_();
    }

    private static void playProtectionSafetyNetEffects(ServerPlayer player) {
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(
                Component.m_237113_("§f§lO Corpo Não Cede")));
        player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
                Component.m_237113_("Nada pode te tocar agora")));
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12513_, SoundSource.PLAYERS, 0.8f, 1.4f);
    }
}
