package com.example.examplemod.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * Botão "+" exibido ao lado de cada stat.
 *
 * Visual:
 * - Quadrado de fundo escuro com borda.
 * - "+" branco no centro.
 * - Hover: cresce ~15% com transição suave via lerp.
 * - Clique: dispara o callback `onPress` (provided pela tela que o renderiza).
 */
public class StatButton extends AbstractWidget {

    // ── Cores ────────────────────────────────────────
    private static final int COLOR_IDLE    = 0xCC2A2A35; // fundo quase preto escuro
    private static final int COLOR_HOVER   = 0xCC3A3A55; // fundo um pouco mais claro no hover
    private static final int COLOR_BORDER  = 0xFF8899AA; // borda cinza-azulada
    /**
     * The disabled colours use 0x66 alpha, which is fainter than the 0xCC idle and hover
     * backgrounds.
     */
    private static final int COLOR_DISABLED_BG = 0x662A2A2A; // fundo cinza escuro
    private static final int COLOR_DISABLED_BORDER = 0x66444444; // borda cinza

    /** Callback disparado no clique. */
    private final Runnable onPress;

    /** Escala de hover: 1.0→1.15 interpolado via lerp */
    private float hoverScale = 1.0f;

    /** Estado de ativado (oposto de disabled). */
    private boolean enabledState = true;

    /**
     * Width and height both take size, so the button is square. The hover scaling relies on this,
     * scaling only f_93618_ for both sides.
     */
    public StatButton(int x, int y, int size, Runnable onPress) {
        super(x, y, size, size, Component.m_237113_("+"));
        this.onPress = onPress;
    }

    /**
     * Atualiza se o botão deve estar clicável.
     * Quando false, fica cinza e não reage a clique.
     */
    public void setEnabledState(boolean enabled) { this.enabledState = enabled; }

    @Override
    protected void m_168797_(NarrationElementOutput narrationOutput) {
        narrationOutput.m_169146_(NarratedElementType.TITLE, Component.m_237113_("Add point"));
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        // Only enabledState gates the callback. setEnabledState does not touch any state of the
        // parent widget.
        if (!enabledState) return; // botão desativado não funciona
        onPress.run();
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // A disabled button never counts as hovered, so its scale eases back to 1.0.
        boolean hovered = m_274382_() && enabledState; // desativado não mostra hover

        // ── Animação de hover (escala suave via lerp) ───────────────────
        float targetScale = hovered ? 1.15f : 1.0f;
        // Each rendered frame closes 30% of the remaining gap, so the speed depends on frame rate.
        // Starting from 1.0, the scale is about 1.045 after one frame and 1.10 after three.
        hoverScale += (targetScale - hoverScale) * 0.3f; // lerp — 0.3f é o fator de suavização

        // Centro do botão e retângulo escalado em volta dele
        int centerX = m_252754_() + (f_93618_ / 2);
        int centerY = m_252907_() + (f_93619_ / 2);
        // Example: a 12 px button at 1.15 becomes round(13.8) = 14 px. The centre stays fixed, so
        // it grows 1 px on each side.
        int scaledSize = Math.round(f_93618_ * hoverScale);
        int scaledX = centerX - (scaledSize / 2);
        int scaledY = centerY - (scaledSize / 2);

        // ── Desenha o fundo ──────────────────────────────────

        int bgColor = enabledState ? (hovered ? COLOR_HOVER : COLOR_IDLE) : COLOR_DISABLED_BG;
        int borderColor = enabledState ? COLOR_BORDER : COLOR_DISABLED_BORDER;

        // Fundo (retângulo)
        guiGraphics.m_280509_(scaledX, scaledY, scaledX + scaledSize, scaledY + scaledSize, bgColor);

        // Borda
        guiGraphics.m_280637_(scaledX, scaledY, scaledSize, scaledSize, borderColor);

        // ── Desenha o "+" ──────────────────────────────────

        Font font = Minecraft.m_91087_().f_91062_;
        int textColor = enabledState ? 0xFFFFFFFF : 0xFF666666;
        // The "+" is raised 4 px from the centre so the glyph sits in the middle of the square.
        guiGraphics.m_280137_(font, "+", centerX, centerY - 4, textColor);
    }
}
