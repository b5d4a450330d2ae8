/*
 * On each post pass of the hotbar overlay, the handler finds the nearest SatellaEntity and turns
 * its distance into an alpha through interpolated keypoints. It takes the larger of that alpha and
 * a pulse alpha that decays over time, and draws the vignette texture at the result. Dust motes
 * use only the distance alpha, so a pulse alone shows the vignette without motes. triggerPulse,
 * isPulseActive and computePulseAlpha share pulseStartMillis.
 */
package com.example.examplemod.client;

import com.example.examplemod.entity.hostile.SatellaEntity;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A HUD overlay shown when Satella is nearby.
 *
 * Draws a vignette texture that grows stronger as the player approaches
 * Satella, plus a few drifting dust motes. Also supports a one-time
 * fading pulse of the vignette via {@link #triggerPulse()}.
 */
@Mod.EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public class SatellaPresenceOverlay {

    private static final ResourceLocation VIGNETTE_TEXTURE =
            new ResourceLocation("examplemod", "textures/gui/satella_vignette.png");

    /** Maximum range at which the effect starts to appear. */
    private static final double MAX_RANGE = 20.0;

    /** Distance → alpha keypoints (must be in descending distance order). */
    private static final double[] DIST_POINTS = { 20.0, 15.0, 10.0,  5.0,  2.0,  0.0 };
    /**
     * Paired by index with DIST_POINTS, rising from 0 at 20 units to 0.45 at contact.
     */
    private static final double[] ALPHA_POINTS = {  0.0, 0.10, 0.15, 0.25, 0.35, 0.45 };

    private static final long PULSE_DURATION_MS = 500;
    private static final float PULSE_PEAK_ALPHA = 0.4f;
    /**
     * Starting at 0 means the pulse counts as long finished until triggerPulse is first called.
     */
    private static long pulseStartMillis = 0;

    private static final int DUST_MOTE_COUNT = 4;

    public static void triggerPulse() {
        pulseStartMillis = System.currentTimeMillis();
    }

    public static boolean isPulseActive() {
        // True for the 500 ms after the last triggerPulse call.
        return System.currentTimeMillis() - pulseStartMillis < PULSE_DURATION_MS;
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        double closestDist = Double.MAX_VALUE;
        List<Entity> nearby = mc.f_91073_.m_6249_(mc.f_91074_,
                mc.f_91074_.m_20191_().m_82400_(MAX_RANGE),
                e -> e instanceof SatellaEntity);
        for (Entity e : nearby) {
            double d = mc.f_91074_.m_20270_(e);
            if (d < closestDist) closestDist = d;
        }

        // With no entity nearby, closestDist stays at MAX_VALUE, so this is 0.
        float distanceAlpha = (closestDist <= MAX_RANGE) ? computeAlpha(closestDist) : 0f;
        float pulseAlpha = computePulseAlpha();

        // Taking the maximum keeps the two alphas from adding together. For example, a distance
        // alpha of 0.15 and a pulse of 0.3 draw at 0.3.
        float alpha = Math.max(distanceAlpha, pulseAlpha);

        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();

        if (alpha > 0.001f) {
            drawVignetteTexture(event.getGuiGraphics(), width, height, alpha);
        }

        // Motes follow the distance alpha only, so a pulse with no Satella nearby draws none.
        if (distanceAlpha > 0.001f) {
            drawDustMotes(event.getGuiGraphics(), width, height, distanceAlpha);
        }
    }

    private static void drawVignetteTexture(GuiGraphics gfx, int width, int height, float alpha) {
        RenderSystem.enableBlend();
        // The shader colour's alpha scales the whole texture. It is global render state, so it is
        // reset to opaque white afterwards to keep later HUD draws unaffected.
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
        gfx.m_280411_(VIGNETTE_TEXTURE, 0, 0, width, height,
                0f, 0f, 256, 256, 256, 256);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    private static void drawDustMotes(GuiGraphics gfx, int width, int height, float baseAlpha) {
        long time = System.currentTimeMillis();
        for (int i = 0; i < DUST_MOTE_COUNT; i++) {
            // Each index gets its own phase offset and periods. For example, i = 1 has seed 137,
            // an X period of 6900 ms and a Y period of 9700 ms.
            double seed = i * 137.0;
            double speedX = 6000.0 + i * 900.0;
            double speedY = 9000.0 + i * 700.0;
            // x sweeps left to right once per speedX ms and then wraps to the left edge. y swings
            // around mid-screen by up to 35% of the height.
            double px = ((time + seed * 1000) % speedX / speedX) * width;
            double py = height * 0.5 + Math.sin((time + seed * 500)
                    / speedY * Math.PI * 2) * height * 0.35;

            // Motes draw at half the distance alpha. For example, 0.25 becomes 0.125, an alpha
            // byte of 31.
            float moteAlpha = baseAlpha * 0.5f;
            int color = ((int)(moteAlpha * 255) << 24) | 0x9B6AC9;
            int size = 2;
            gfx.m_280509_((int) px, (int) py, (int) px + size, (int) py + size, color);
        }
    }

    private static float computePulseAlpha() {
        long elapsed = System.currentTimeMillis() - pulseStartMillis;
        if (elapsed >= PULSE_DURATION_MS) return 0f;
        // Fades linearly from 0.4 to 0 over 500 ms, so the alpha is 0.2 at 250 ms.
        float t = 1f - (elapsed / (float) PULSE_DURATION_MS);
        return PULSE_PEAK_ALPHA * t;
    }

    /**
     * Worked example: dist 3 falls in the 5–2 segment. That gives t = 2/3 and alpha = 0.25 + 0.667
     * × 0.10 ≈ 0.317. A dist that matches no segment, such as a negative one, gives 0.45.
     */
    private static float computeAlpha(double dist) {
        if (dist >= DIST_POINTS[0]) return 0f;
        for (int i = 0; i < DIST_POINTS.length - 1; i++) {
            double d1 = DIST_POINTS[i];
            double d2 = DIST_POINTS[i + 1];
            if (dist <= d1 && dist >= d2) {
                double t = (d1 - dist) / (d1 - d2);
                return (float)(ALPHA_POINTS[i] + t * (ALPHA_POINTS[i + 1] - ALPHA_POINTS[i]));
            }
        }
        return (float) ALPHA_POINTS[ALPHA_POINTS.length - 1];
    }
}
