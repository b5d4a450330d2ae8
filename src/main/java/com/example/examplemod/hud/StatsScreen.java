/*
 * Draws a client-side stats panel that grows and fades in over a few ticks, then lets the player
 * spend stat points. The first method below builds one StatButton per stat, and each sends a
 * SpendStatPointPacket carrying that stat's key to the server. Each frame, m_88315_ works out the
 * animation progress, draws the scaled panel through renderPanel and its helper methods, and then
 * draws the buttons. The shown values come from ClientPowerDataCache and the player object, so the
 * panel reflects whatever the server last synced. renderStats also enables or disables every
 * StatButton each frame, based on the unspent point count.
 */
package com.example.examplemod.hud;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.SpendStatPointPacket;
import com.example.examplemod.power.ExperienceManager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.PlayerFaceRenderer;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class StatsScreen extends Screen {

    private static final int PANEL_WIDTH = 320;
    private static final int PANEL_HEIGHT = 200;
    /**
     * Length of the opening animation in ticks; openTicks counts up to this value and then stops.
     */
    private static final int ANIMATION_TICKS = 8;

    // Cores do painel
    private static final int COLOR_PANEL_BG = 0xE6141418;
    private static final int COLOR_PANEL_BORDER = 0xFF3A3A50;
    private static final int COLOR_TITLE = 0xFFE0C989;
    private static final int COLOR_TEXT = 0xFFCCCCCC;

    // Cores para as barras
    private static final int COLOR_BAR_BG = 0x88000000;
    private static final int COLOR_HEALTH = 0xFFD94A4A;
    private static final int COLOR_MANA = 0xFF4A90D9;
    private static final int COLOR_XP = 0xFFD9C24A;

    /**
     * Capped at ANIMATION_TICKS by m_86600_, so the progress computed in m_88315_ never goes above
     * 1.
     */
    private int openTicks = 0;
    /**
     * The index order here must match statLabels and the values array in renderStats, because
     * button i is drawn beside row i and sends statKeys[i] to the server.
     */
    private final String[] statKeys = {"force", "defense", "speed", "control"};
    private final String[] statLabels = {"Strength", "Defense", "Speed", "Control"};

    public StatsScreen() {
        super(Component.m_237113_("Stats"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int panelX = (this.f_96543_ - PANEL_WIDTH) / 2;
        int panelY = (this.f_96544_ - PANEL_HEIGHT) / 2;

        // Botões no canto direito, alinhados com cada stat
        int statsStartX = panelX + 150;
        int statsStartY = panelY + 40;
        int rowHeight = 28;

        for (int i = 0; i < statKeys.length; i++) {
            // Copied into a final local so each lambda captures its own stat key rather than the
            // loop index.
            final String stat = statKeys[i];
            // This is panelX + 260, so a 16-pixel button ends at panelX + 276, inside the
            // 320-pixel panel.
            int buttonX = statsStartX + 110;
            int buttonY = statsStartY + (i * rowHeight);

            StatButton btn = new StatButton(
                    buttonX,
                    buttonY,
                    16,
                    () -> NetworkHandler.CHANNEL.sendToServer(new SpendStatPointPacket(stat))
            );
            this.m_142416_(btn);
        }
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        if (openTicks < ANIMATION_TICKS) {
            openTicks++;
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Fundo escurecido
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x77000000);

        // Adds partialTick so the animation moves smoothly between ticks; for example, openTicks 4
        // with partialTick 0 gives 0.5.
        float animProgress = Math.min(1.0f, (openTicks + partialTick) / ANIMATION_TICKS);
        // An ease-out curve, 1 - (1 - p)^2: p 0.5 gives eased 0.75, which yields scale 0.9625 and
        // alpha 191.
        float eased = 1.0f - (1.0f - animProgress) * (1.0f - animProgress);
        float scale = 0.85f + (0.15f * eased);
        int alpha = (int) (255 * eased);

        int panelX = (this.f_96543_ - PANEL_WIDTH) / 2;
        int panelY = (this.f_96544_ - PANEL_HEIGHT) / 2;
        int centerX = panelX + PANEL_WIDTH / 2;
        int centerY = panelY + PANEL_HEIGHT / 2;

        // These calls take the panel centre, then the scale, then the negated centre, so the panel
        // grows from its middle; the last call comes before the widgets are drawn, so only
        // renderPanel is scaled.
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(centerX, centerY, 0);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1f);
        guiGraphics.m_280168_().m_252880_(-centerX, -centerY, 0);

        renderPanel(guiGraphics, panelX, panelY, alpha);
        guiGraphics.m_280168_().m_85849_();

        // Widgets are drawn unscaled, and only once progress passes 0.8, that is once openTicks +
        // partialTick exceeds 6.4.
        if (animProgress > 0.8f) {
            for (Renderable widget : this.f_169369_) {
                widget.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            }
        }
    }

    private void renderPanel(GuiGraphics guiGraphics, int panelX, int panelY, int alpha) {
        // Puts the animated alpha (0–255) into the top byte over a fixed RGB; alpha 255 gives
        // 0xFF141418.
        int bgColor = (alpha << 24) | 0x141418;
        int borderColor = (alpha << 24) | 0x3A3A50;

        guiGraphics.m_280509_(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, bgColor);
        guiGraphics.m_280637_(panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, borderColor);

        // Título
        guiGraphics.m_280137_(this.f_96547_, "§lSTATS", panelX + 160, panelY + 8, COLOR_TITLE);

        // Área do personagem (esquerda) com moldura
        renderPortrait(guiGraphics, panelX + 12, panelY + 24, 110, 140);

        // Informações do lado esquerdo
        renderLeftInfo(guiGraphics, panelX + 12, panelY + 170);

        // Lado direito: stats
        renderStats(guiGraphics, panelX + 150, panelY + 40);

        // Footer
        renderFooter(guiGraphics, panelX, panelY);
    }

    private void renderPortrait(GuiGraphics guiGraphics, int x, int y, int width, int height) {
        if (this.f_96541_.f_91074_ == null) return;

        // Moldura da área
        guiGraphics.m_280509_(x, y, x + width, y + height, 0x66000000);
        guiGraphics.m_280637_(x, y, width, height, COLOR_PANEL_BORDER);

        int faceSize = 64;
        // With width 110, height 140 and faceSize 64, the face is offset by 23 across and 38 down,
        // which centres it in the frame.
        int faceX = x + (width - faceSize) / 2;
        int faceY = y + (height - faceSize) / 2;
        PlayerFaceRenderer.m_280354_(guiGraphics, this.f_96541_.f_91074_.m_108560_(), faceX, faceY, faceSize);
    }

    private void renderLeftInfo(GuiGraphics guiGraphics, int x, int y) {
        int level = ClientPowerDataCache.getLevel();
        int experience = ClientPowerDataCache.getExperience();
        int xpForNext = ExperienceManager.experienceForNextLevel(level);

        // XP Bar
        guiGraphics.m_280056_(this.f_96547_, "Level " + level, x, y, COLOR_TEXT, false);
        int barWidth = 110;
        // Returns 0 when xpForNext is zero or negative, which avoids dividing by zero; ratios
        // above 1 are clamped in drawBar.
        drawBar(guiGraphics, x, y + 11, barWidth, 4, xpForNext <= 0 ? 0f : (float) experience / xpForNext, COLOR_XP);

        // Vida
        float health = this.f_96541_.f_91074_ != null ? this.f_96541_.f_91074_.m_21223_() : 0;
        // Defaults to 1 when there is no player, so health 0 / 1 draws an empty bar instead of
        // dividing by zero.
        float maxHealth = this.f_96541_.f_91074_ != null ? this.f_96541_.f_91074_.m_21233_() : 1;
        guiGraphics.m_280056_(this.f_96547_, "§c❤ " + (int) health + "/" + (int) maxHealth, x, y + 20, COLOR_TEXT, false);
        drawBar(guiGraphics, x, y + 31, barWidth, 4, maxHealth <= 0f ? 0f : health / maxHealth, COLOR_HEALTH);

        // Mana
        float mana = ClientPowerDataCache.getMana();
        float maxMana = ClientPowerDataCache.getMaxMana();
        guiGraphics.m_280056_(this.f_96547_, "§b💙 " + (int) mana + "/" + (int) maxMana, x, y + 40, COLOR_TEXT, false);
        drawBar(guiGraphics, x, y + 51, barWidth, 4, maxMana <= 0f ? 0f : mana / maxMana, COLOR_MANA);
    }

    private void renderStats(GuiGraphics guiGraphics, int x, int y) {
        int rowHeight = 28;
        int[] values = {
                ClientPowerDataCache.getStatForce(),
                ClientPowerDataCache.getStatDefense(),
                ClientPowerDataCache.getStatSpeed(),
                ClientPowerDataCache.getStatControl()
        };
        // Read once per frame and applied to every StatButton below, so the buttons follow the
        // cached point count without being rebuilt.
        boolean hasPoints = ClientPowerDataCache.getUnspentPoints() > 0;

        for (int i = 0; i < statLabels.length; i++) {
            int rowY = y + (i * rowHeight);

            // Nome do stat
            guiGraphics.m_280056_(this.f_96547_, statLabels[i], x, rowY + 4, COLOR_TEXT, false);

            // Valor
            guiGraphics.m_280056_(this.f_96547_, String.valueOf(values[i]), x + 85, rowY + 4, COLOR_TITLE, false);
        }

        // Atualiza estado dos botões
        for (Renderable widget : this.f_169369_) {
            if (widget instanceof StatButton) {
                ((StatButton) widget).setEnabledState(hasPoints);
            }
        }
    }

    private void renderFooter(GuiGraphics guiGraphics, int panelX, int panelY) {
        int points = ClientPowerDataCache.getUnspentPoints();
        guiGraphics.m_280137_(this.f_96547_, "Available points: " + points, panelX + 160, panelY + PANEL_HEIGHT - 16, COLOR_TITLE);
    }

    private void drawBar(GuiGraphics guiGraphics, int x, int y, int width, int height, float ratio, int color) {
        guiGraphics.m_280509_(x, y, x + width, y + height, COLOR_BAR_BG);
        // The ratio is clamped to [0, 1] before scaling, so width 110 at ratio 0.5 fills 55 pixels
        // and ratio 1.3 fills 110; a fill of 0 skips the second rectangle.
        int filled = Math.round(width * Math.min(1f, Math.max(0f, ratio)));
        if (filled > 0) {
            guiGraphics.m_280509_(x, y, x + filled, y + height, color);
        }
    }
}
