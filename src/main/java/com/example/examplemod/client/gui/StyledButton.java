/*
 * Draws a button as a vertical gradient panel with a one-unit frame and a label, choosing one of
 * three color sets each frame: disabled, hovered or normal. wrap builds one from an existing
 * Button by copying its position, size, message and two flags once, then sends presses back to the
 * original. Because the flags are copied by value, later changes to the original's flags do not
 * reach the copy.
 */
package com.example.examplemod.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class StyledButton extends Button {
    private static final int BG_TOP = 0xE6241033;
    private static final int BG_BOTTOM = 0xE6120819;
    private static final int BG_TOP_HOVER = 0xE63A1850;
    private static final int BG_BOTTOM_HOVER = 0xE61E0D2C;
    private static final int BORDER = 0xFF7B5AA6;
    private static final int BORDER_HOVER = 0xFFE8C572;
    private static final int BORDER_DISABLED = 0xFF3A3A3A;
    private static final int TEXT_NORMAL = 0xFFE8E0FF;
    private static final int TEXT_HOVER = 0xFFFCE8B0;
    private static final int TEXT_DISABLED = 0xFF707070;

    protected StyledButton(int x, int y, int width, int height, Component message, Button.OnPress onPress) {
        super(x, y, width, height, message, onPress, Button.f_252438_);
    }

    public static StyledButton wrap(Button original) {
        // The press handler ignores its argument and calls m_5691_ on the original, so whatever
        // the original does when pressed still runs.
        StyledButton styled = new StyledButton(
            original.m_252754_(),
            original.m_252907_(),
            original.m_5711_(),
            original.m_93694_(),
            original.m_6035_(),
            (button) -> original.m_5691_()
        );
        styled.f_93623_ = original.f_93623_;
        styled.f_93624_ = original.f_93624_;
        return styled;
    }

    @Override
    public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        boolean hovered = this.m_198029_();
        int x0 = this.m_252754_();
        int y0 = this.m_252907_();
        int x1 = x0 + this.m_5711_();
        int y1 = y0 + this.m_93694_();

        // Cores
        int bgTop, bgBottom, borderColor, textColor;
        // Disabled is checked before hovered, so a disabled button under the cursor still gets the
        // disabled border and text, over the normal background.
        if (!this.f_93623_) {
            bgTop = BG_TOP;
            bgBottom = BG_BOTTOM;
            borderColor = BORDER_DISABLED;
            textColor = TEXT_DISABLED;
        } else if (hovered) {
            bgTop = BG_TOP_HOVER;
            bgBottom = BG_BOTTOM_HOVER;
            borderColor = BORDER_HOVER;
            textColor = TEXT_HOVER;
        } else {
            bgTop = BG_TOP;
            bgBottom = BG_BOTTOM;
            borderColor = BORDER;
            textColor = TEXT_NORMAL;
        }

        // Fundo com degradê vertical
        RenderSystem.enableBlend();
        guiGraphics.m_280024_(x0, y0, x1, y1, bgTop, bgBottom);
        // Borda
        guiGraphics.m_280509_(x0, y0, x1, y0 + 1, borderColor); // topo
        guiGraphics.m_280509_(x0, y1 - 1, x1, y1, borderColor); // baixo
        guiGraphics.m_280509_(x0, y0, x0 + 1, y1, borderColor); // esquerda
        guiGraphics.m_280509_(x1 - 1, y0, x1, y1, borderColor); // direita

        // Destaque superior sutil (apenas hover)
        if (hovered && this.f_93623_) {
            // Sits one unit below the top edge, just under the top border strip, and is inset two
            // units from each side.
            guiGraphics.m_280509_(x0 + 2, y0 + 1, x1 - 2, y0 + 2, 0x33FCE8B0);
        }

        // Texto centralizado
        int textX = x0 + this.m_5711_() / 2;
        // Centers an 8-unit band vertically. A height of 20 gives y0 + 6, and an odd height of 21
        // also gives 6 because integer division rounds down.
        int textY = y0 + (this.m_93694_() - 8) / 2;
        guiGraphics.m_280653_(Minecraft.m_91087_().f_91062_, this.m_6035_(), textX, textY, textColor);
        RenderSystem.disableBlend();
    }
}
