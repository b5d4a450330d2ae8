/*
 * On the end phase of each server player's tick, emits one particle at a player holding the Emilia
 * ice sword, throttled to every fourth tick.
 */
package com.example.examplemod.character.emilia;

import com.example.examplemod.ExampleMod;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod")
public class EmiliaIceSwordGlowEvents {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        ItemStack held = player.m_21205_();
        if (held.m_41720_() != ExampleMod.EMILIA_ICE_SWORD.get()) return;

        // Ticks 0, 4, 8 and so on pass; the other three ticks of every four return early.
        if (player.f_19797_ % 4 != 0) return;

        if (!(player.m_9236_() instanceof ServerLevel sl)) return;
        // Spawns at half the eye height above the feet, with spread 0.35, 0.4, 0.35 and zero
        // speed.
        sl.m_8767_(ParticleTypes.f_175827_,
                player.m_20185_(), player.m_20186_() + player.m_20192_() * 0.5, player.m_20189_(),
                1, 0.35, 0.4, 0.35, 0.0);
    }
}
