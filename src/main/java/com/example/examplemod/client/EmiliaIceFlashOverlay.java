package com.example.examplemod.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Shows a short, fading light-blue flash over the HUD when triggered.
 */
@Mod.EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public class EmiliaIceFlashOverlay {

    /**
     * The flash fades linearly from PEAK_ALPHA to zero over this many milliseconds.
     */
    private static final long FLASH_DURATION_MS = 220L;
    private static final float PEAK_ALPHA = 0.45F;
    /**
     * Starts at 0, so elapsed time is huge at startup and nothing is drawn until triggerFlash is
     * called.
     */
    private static long flashStartMillis = 0L;
    private static final int COLOR_RGB = 0x6FB8FF;

    /** Trigger a new flash effect. */
    public static void triggerFlash() {
        flashStartMillis = System.currentTimeMillis();
    }

    /** Render the overlay on top of the HUD. */
    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Post fires once per overlay layer, so this filter keeps the flash to one draw per frame.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) {
            return;
        }

        float alpha = computeAlpha();
        // Any alpha below 1/255 truncates to a zero alpha byte below, so drawing would be
        // wasted.
        if (alpha <= 0.001F) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();

        RenderSystem.enableBlend();
        // Alpha goes in the top byte. At peak, 0.45 * 255 = 114.75, which truncates to 114.
        int color = ((int) (alpha * 255.0F) << 24) | COLOR_RGB;
        event.getGuiGraphics().m_280509_(0, 0, width, height, color);
    }

    /** Calculate current alpha based on elapsed time. */
    private static float computeAlpha() {
        long elapsed = System.currentTimeMillis() - flashStartMillis;
        if (elapsed >= FLASH_DURATION_MS) {
            return 0.0F;
        }
        // Linear fade, e.g. at 110 ms t = 0.5 and alpha = 0.225.
        float t = 1.0F - (elapsed / (float) FLASH_DURATION_MS);
        return PEAK_ALPHA * t;
    }
}
