/*
 * Draws a clickable list entry for one race and reports clicks through the onSelect callback. The
 * highlight changes only when the owner calls setSelected. Each draw updates hover state, eases a
 * scale factor toward a slightly larger size while hovered, and picks background and border
 * colors, pulsing the border while selected. m_5716_ plays a sound and then runs onSelect.
 */
package com.example.examplemod.race;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class RaceButton extends AbstractWidget {
    private static final int COLOR_IDLE = 0xAA1A1A22;
    private static final int COLOR_HOVER = 0xAA2A2A38;
    private static final int COLOR_SELECTED = 0xAA3A3020;
    private static final int COLOR_BORDER_IDLE = 0x55666666;

    private final Race race;
    private final Runnable onSelect;
    /**
     * Only setSelected writes this; a click runs onSelect but never marks the button selected by
     * itself.
     */
    private boolean selected = false;

    private float scale = 1.0f;
    private boolean wasHovered = false;

    public RaceButton(int x, int y, int width, int height, Race race, Runnable onSelect) {
        super(x, y, width, height, Component.m_237113_(race.getDisplayName()));
        this.race = race;
        this.onSelect = onSelect;
    }

    public Race getRace() { return race; }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        Minecraft.m_91087_().m_91106_().m_120367_(
                SimpleSoundInstance.m_119752_(
                        SoundEvents.f_11871_, 0.7F));
        onSelect.run();
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        output.m_169146_(NarratedElementType.TITLE, Component.m_237113_(race.getDisplayName()));
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        boolean hovered = m_274382_();

        // The sound plays only on the frame the pointer enters, not on every frame while it stays.
        if (hovered && !wasHovered) {
            Minecraft.m_91087_().m_91106_().m_120367_(
                    SimpleSoundInstance.m_263171_(
                            SoundEvents.f_12490_, 0.35F));
        }
        wasHovered = hovered;

        // Ease the scale toward the target for a smooth hover grow effect
        float targetScale = hovered ? 1.04f : 1.0f;
        // Each draw moves a quarter of the remaining gap, so the speed depends on frame rate.
        // Starting from 1.0, the sequence is 1.01, 1.0175, 1.0231, approaching 1.04.
        scale += (targetScale - scale) * 0.25f;

        int centerX = m_252754_() + f_93618_ / 2;
        int centerY = m_252907_() + f_93619_ / 2;
        int scaledW = Math.round(f_93618_ * scale);
        int scaledH = Math.round(f_93619_ * scale);
        // The button grows around its center. For x 0 and width 100 at scale 1.04, scaledW is 104
        // and drawX is 50 - 52 = -2.
        int drawX = centerX - scaledW / 2;
        int drawY = centerY - scaledH / 2;

        int bg = selected ? COLOR_SELECTED : (hovered ? COLOR_HOVER : COLOR_IDLE);

        // The selected border's alpha comes from pulseAlpha and is shifted into the top byte,
        // swinging between 153 and 255.
        int border = selected
                ? (RaceRenderer.pulseAlpha(0xFF, System.currentTimeMillis(), 0.006f) << 24) | 0xE0C060
                : COLOR_BORDER_IDLE;

        guiGraphics.m_280509_(drawX, drawY, drawX + scaledW, drawY + scaledH, bg);
        guiGraphics.m_280637_(drawX, drawY, scaledW, scaledH, border);

        if (selected) {
            guiGraphics.m_280509_(drawX, drawY, drawX + 3, drawY + scaledH, 0xFFE0C060);
        }

        Font font = Minecraft.m_91087_().f_91062_;
        guiGraphics.m_280056_(font, race.getDisplayName(),
                drawX + 10, centerY - 4,
                selected ? 0xFFE0C989 : 0xFFDDDDDD, false);
    }
}
