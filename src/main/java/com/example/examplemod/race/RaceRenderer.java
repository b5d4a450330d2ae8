/*
 * Static drawing helpers shared by the race screens: a filled panel with a border, a labeled
 * percentage bar and a sine-based alpha pulse.
 */
package com.example.examplemod.race;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public final class RaceRenderer {
    private RaceRenderer() {}

    public static void panel(GuiGraphics g, int x, int y, int w, int h, int bgColor, int borderColor) {
        g.m_280509_(x, y, x + w, y + h, bgColor);
        g.m_280637_(x, y, w, h, borderColor);
    }

    public static void attributeBar(GuiGraphics g, Font font, int x, int y, int width, int height,
                                    String label, float multiplier, int color) {
        g.m_280509_(x, y, x + width, y + height, 0x66000000);

        // A multiplier of 2.0 fills the whole bar
        float fillRatio = Math.min(1.0f, multiplier / 2.0f);
        // Example: width 200 and multiplier 1.3 give a ratio of 0.65 and 130 filled pixels. Zero
        // or negative multipliers fill nothing because of the check below.
        int filled = Math.round(width * fillRatio);
        if (filled > 0) {
            g.m_280509_(x, y, x + filled, y + height, color);
        }

        g.m_280637_(x, y, width, height, 0x55FFFFFF);

        // The label shows the multiplier as a rounded percentage, so 1.3 becomes 130%.
        String text = label + " " + Math.round(multiplier * 100) + "%";
        g.m_280056_(font, text, x + 3, y + (height - 8) / 2, 0xFFFFFFFF, true);
    }

    public static int pulseAlpha(int baseAlpha, long timeMillis, float speed) {
        // t swings between 0 and 1, so the result ranges from 60% to 100% of baseAlpha. At speed
        // 0.006, one cycle takes about 1047 ms.
        float t = (float)Math.sin(timeMillis * speed) * 0.5f + 0.5f;
        return (int)(baseAlpha * (0.6f + 0.4f * t));
    }
}
