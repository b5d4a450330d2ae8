package com.example.examplemod.character.reinhard;

import com.example.examplemod.hud.ClientPowerDataCache;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Enquanto uma pose de combate do Reinhard está ativa para o próprio jogador,
 * esconde o braço direito do modelo base; a pose desenha esse braço na
 * ReinhardCombatPoseLayer.
 */
@Mod.EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public class ReinhardCombatPoseEvents {

    @SubscribeEvent
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        // Only the local player, with Reinhard selected, is affected.
        if (!(event.getEntity() instanceof Player player)) return;
        if (player != Minecraft.m_91087_().f_91074_) return;
        if (!"reinhard".equals(ClientPowerDataCache.getSelectedCharacter())) return;

        if (event.getRenderer().m_7200_() instanceof HumanoidModel<?> model) {
            if (ClientPowerDataCache.hasActivePose()) {
                // Nothing here sets this back to true. ReinhardCombatPoseLayer sets it true again
                // before it draws the arm itself.
                model.f_102811_.f_104207_ = false;
            }
        }
    }
}
