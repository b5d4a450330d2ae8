/*
 * Registers the power HUD with Forge's overlay event, on the client MOD bus only, under the id
 * "power_hud" and above every other overlay, using one PowerHudOverlay instance that draws it each
 * frame.
 */
package com.example.examplemod.hud;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registra os GuiOverlays no barramento MOD do Forge, apenas no cliente.
 */
@Mod.EventBusSubscriber(modid = "examplemod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModGuiOverlays {

    @SubscribeEvent
    public static void onRegisterGuiOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("power_hud", new PowerHudOverlay());
    }
}
