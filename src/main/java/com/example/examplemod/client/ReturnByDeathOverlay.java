/*
 * Draws a full-screen black fade over the HUD for 3000 ms after trigger() is called, then draws
 * centred white text that fades in over it. trigger() and the render handler share triggeredAt,
 * where -1 means no effect is running. The handler runs on the post pass of the hotbar overlay. It
 * works out both alphas from the time since the trigger, and it resets triggeredAt once the full
 * duration has passed.
 */
package com.example.examplemod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public class ReturnByDeathOverlay {

    /**
     * Holds -1 while idle. The render handler sets it back to -1 after FADE_IN_MS + HOLD_MS, so
     * each trigger plays only once.
     */
    private static long triggeredAt = -1;
    private static final long FADE_IN_MS = 500;
    private static final long HOLD_MS = 2500;

    public static void trigger() {
        triggeredAt = System.currentTimeMillis();
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Matching only the hotbar's post pass makes the effect draw once per frame.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.type().id())) return;
        if (triggeredAt < 0) return;

        long elapsed = System.currentTimeMillis() - triggeredAt;
        long totalDuration = FADE_IN_MS + HOLD_MS;

        // The total is 500 + 2500 = 3000 ms. At 3001 ms the effect clears itself and draws
        // nothing.
        if (elapsed > totalDuration) {
            triggeredAt = -1;
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics guiGraphics = event.getGuiGraphics();

        float alpha;
        if (elapsed < FADE_IN_MS) {
            // A linear ramp, so at 250 ms the alpha is 0.5.
            alpha = (float) elapsed / FADE_IN_MS;
        } else {
            alpha = 1.0f;
        }

        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        // The RGB bits stay zero, so the fill is black. For example, alpha 0.5 gives 127 shifted
        // into the top byte.
        int color = ((int)(alpha * 255) << 24);
        guiGraphics.m_280509_(0, 0, screenWidth, screenHeight, color);

        if (elapsed > FADE_IN_MS) {
            // Text fades in over 300 ms after the fade-in, e.g. at 650 ms textAlpha = 0.5. The
            // 2500 ms hold lets it reach full opacity. The font draws an alpha byte below 4 as
            // opaque, so the fade starts at 4.
            float textAlpha = Math.min(1.0f, (elapsed - FADE_IN_MS) / 300f);
            int textColor = (Math.max(4, (int)(textAlpha * 255)) << 24) | 0xFFFFFF;
            guiGraphics.m_280653_(mc.f_91062_,
                Component.m_237113_("Returning by Death..."),
                screenWidth / 2, screenHeight / 2, textColor);
        }
    }
}
