package com.example.examplemod.hud;

import com.example.examplemod.power.ExperienceManager;
import com.example.examplemod.power.PlayerPowerData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * HUD customizado renderizado acima de tudo (AboveAll), com as barras de vida/mana,
 * level/XP e slots de habilidades.
 *
 * Layout (canto inferior-esquerdo):
 *
 *   ████████░░░░  Lvl. 5   ← XP (âmbar dourado)
 *   ██████████░░  80 / 100 ← Vida (vermelho)
 *   ████░░░░░░░░  50 / 100 ← Mana (azul)
 *   ┌──┐┌──┐┌──┐┌──┐┌──┐   ← Slots de habilidades
 *
 * Visível APENAS após o jogador escolher um personagem (hasSelectedCharacter()).
 */
public class PowerHudOverlay implements IGuiOverlay {

    /**
     * All positions are in GUI pixels. Value text sits at BAR_WIDTH + 6 to the right of each bar.
     */
    private static final int BAR_WIDTH = 100;
    private static final int BAR_HEIGHT = 6;
    private static final int BAR_SPACING = 3; // espaço entre as barras
    /**
     * Slot i starts at x + i * 22, so five slots span 4 * 22 + 20 = 108 px.
     */
    private static final int SLOT_SIZE = 20;
    private static final int SLOT_SPACING = 2;

    // ── Paleta (backgrounds/bordas dos slots e barras) ───
    private static final int COLOR_BG = 0x88000000; // fundo translúcido (barras — NÃO MUDAR)

    // Preenchimento das barras — não alterar
    private static final int COLOR_HEALTH_FILL = 0xFFD94A4A; // vermelho (vida)
    private static final int COLOR_MANA_FILL   = 0xFF4A90D9; // azul ciano (mana)
    private static final int COLOR_XP_FILL     = 0xFFD9C24A; // âmbar dourado (XP)

    /**
     * Colours are ARGB. The 0xAA alpha leaves slot backgrounds and the cooldown overlay partly
     * see-through.
     */
    private static final int COLOR_SLOT_BG = 0xAA202020; // cinza escuro translúcido (slots)
    private static final int COLOR_SLOT_BORDER = 0xFFFFFFFF; // borda branca (slots)
    private static final int COLOR_COOLDOWN_OVERLAY = 0xAA000000; // preto translúcido (overlay de cooldown)
    private static final int COLOR_TEXT = 0xFFFFFFFF; // texto das barras — NÃO MUDAR

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        // Nothing draws until synced data names a character.
        if (!ClientPowerDataCache.hasSelectedCharacter()) return;

        Font font = Minecraft.m_91087_().f_91062_;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        int x = 10; // início X
        // The stack starts 80 px above the bottom edge. XP sits at +0, health at +9, mana at +18
        // and slots at +30, so the slots end 30 px above the bottom.
        int y = screenHeight - 80; // início Y

        // ── Level + Barra de XP ─────────────────────────────────────────

        y = renderLevelAndXpBar(guiGraphics, font, x, y);

        // Each bar returns the y for the next one, so reordering these calls reorders the stack.
        y = renderHealthBar(guiGraphics, font, player, x, y);

        // Barra de mana
        renderManaBar(guiGraphics, font, x, y);

        // ── Slots de Habilidades ────────────────────────────────────────

        y += BAR_HEIGHT + 6; // avança Y depois da mana
        // renderManaBar returns nothing, so the 12 px gap below the mana bar is added here.
        renderSlots(guiGraphics, x, y);
    }

    // ── Método de renderização da barra de Level + XP ────────────────────

    /**
     * Renderiza a barra de progresso de experiência com o nível do jogador ao lado.
     *
     * @return a nova coordenada Y (para o próximo elemento)
     */
    private int renderLevelAndXpBar(GuiGraphics guiGraphics, Font font, int x, int y) {
        int level = ClientPowerDataCache.getLevel();
        int xp = ClientPowerDataCache.getExperience();
        int nextLevelXp = ExperienceManager.experienceForNextLevel(level);

        // Progress is capped at 1 so surplus XP never overdraws, and a requirement of zero or less
        // shows empty. Example: 30 of 120 XP gives 0.25, which is a 25 px fill.
        float progress = nextLevelXp <= 0 ? 0f : Math.min(1.0f, (float) xp / nextLevelXp);
        int fillWidth = (int) (BAR_WIDTH * progress);

        // Background da barra
        guiGraphics.m_280509_(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, COLOR_BG);

        // Preenchimento
        if (fillWidth > 0) {
            // This is skipped when the fill truncates to 0 px, including when progress is
            // negative.
            guiGraphics.m_280509_(x, y, x + fillWidth, y + BAR_HEIGHT, COLOR_XP_FILL);
        }

        // Texto do level à direita da barra: "Lvl. 5"
        String levelText = "Lvl. " + level;
        int textX = x + BAR_WIDTH + 6;
        int textY = y - 1;
        guiGraphics.m_280056_(font, levelText, textX, textY, COLOR_TEXT, true);

        return y + BAR_HEIGHT + BAR_SPACING;
    }

    // ── Método de renderização da barra de vida ──────────────────────────

    private int renderHealthBar(GuiGraphics guiGraphics, Font font, Player player, int x, int y) {
        float currentHealth = player.m_21223_();
        float maxHealth = player.m_21233_();
        
        // The same capping rule as the XP bar; health above the maximum draws a full bar.
        float progress = maxHealth <= 0 ? 0f : Math.min(1.0f, currentHealth / maxHealth);
        int fillWidth = (int) (BAR_WIDTH * progress);

        guiGraphics.m_280509_(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, COLOR_BG);
        if (fillWidth > 0) {
            guiGraphics.m_280509_(x, y, x + fillWidth, y + BAR_HEIGHT, COLOR_HEALTH_FILL);
        }

        // Values are truncated for display, so 19.5 / 20 shows as "19 / 20".
        String text = ((int) currentHealth) + " / " + ((int) maxHealth);
        guiGraphics.m_280056_(font, text, x + BAR_WIDTH + 6, y - 1, COLOR_TEXT, true);

        return y + BAR_HEIGHT + BAR_SPACING;
    }

    // ── Método de renderização da barra de mana ──────────────────────────

    private void renderManaBar(GuiGraphics guiGraphics, Font font, int x, int y) {
        float currentMana = ClientPowerDataCache.getMana();
        float maxMana = ClientPowerDataCache.getMaxMana();
        float progress = maxMana <= 0 ? 0f : Math.min(1.0f, currentMana / maxMana);
        int fillWidth = (int) (BAR_WIDTH * progress);

        guiGraphics.m_280509_(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, COLOR_BG);
        if (fillWidth > 0) {
            guiGraphics.m_280509_(x, y, x + fillWidth, y + BAR_HEIGHT, COLOR_MANA_FILL);
        }

        String text = ((int) currentMana) + " / " + ((int) maxMana);
        guiGraphics.m_280056_(font, text, x + BAR_WIDTH + 6, y - 1, COLOR_TEXT, true);
    }

    // ── Método de renderização dos slots ─────────────────────────────────

    private void renderSlots(GuiGraphics guiGraphics, int x, int y) {
        for (int i = 0; i < PlayerPowerData.SLOT_COUNT; i++) {
            int slotX = x + (i * (SLOT_SIZE + SLOT_SPACING));
            
            // Background do slot
            guiGraphics.m_280509_(slotX, y, slotX + SLOT_SIZE, y + SLOT_SIZE, COLOR_SLOT_BG);
            
            // Borda do slot
            renderSlotBorder(guiGraphics, slotX, y);
            
            // Cooldown overlay
            int cooldown = ClientPowerDataCache.getCooldownRemaining(i);
            if (cooldown > 0) {
                // The overlay always covers the whole slot. It shows only that a cooldown is
                // running, not how much is left.
                int cooldownHeight = SLOT_SIZE; // overlay cobre o slot inteiro
                guiGraphics.m_280509_(slotX, y + (SLOT_SIZE - cooldownHeight), slotX + SLOT_SIZE, y + SLOT_SIZE, COLOR_COOLDOWN_OVERLAY);
            }
        }
    }

    // ── Helper pra desenhar bordas dos slots ────────────────────

    private void renderSlotBorder(GuiGraphics guiGraphics, int x, int y) {
        // Bordas brancas do slot
        guiGraphics.m_280509_(x, y, x + SLOT_SIZE, y + 1, COLOR_SLOT_BORDER); // topo
        // Each edge is a 1 px strip inside the 20 px square, drawn over the background. The
        // corners are painted twice.
        guiGraphics.m_280509_(x, y + SLOT_SIZE - 1, x + SLOT_SIZE, y + SLOT_SIZE, COLOR_SLOT_BORDER); // base
        guiGraphics.m_280509_(x, y, x + 1, y + SLOT_SIZE, COLOR_SLOT_BORDER); // esquerda
        guiGraphics.m_280509_(x + SLOT_SIZE - 1, y, x + SLOT_SIZE, y + SLOT_SIZE, COLOR_SLOT_BORDER); // direita
    }

}
