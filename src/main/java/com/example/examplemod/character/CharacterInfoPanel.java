/*
 * Stateless renderer that draws one CharacterInfo from top to bottom at a given position and
 * width. render keeps a running y, and each helper returns or advances it, so every block starts
 * right under the previous one. The object holds no per-character state, so one instance serves
 * any selection.
 */
package com.example.examplemod.character;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Painel à direita da lista de seleção: título em destaque, linha "not available"
 * quando o personagem ainda não foi implementado, descrição e ficha de status com
 * barrinhas coloridas estilo RPG.
 */
public class CharacterInfoPanel {

    private static final int COLOR_TITLE = 0xFFE0C989;
    private static final int COLOR_LABEL = 0xFF999999;
    private static final int COLOR_VALUE = 0xFFDDDDDD;
    private static final int COLOR_LOCKED = 0xFFAA5555;

    public void render(GuiGraphics guiGraphics, Font font, CharacterInfo character, int x, int y, int width) {
        int curY = y;

        // The title advances y by 14; the not-available line appears only for unimplemented
        // entries and takes another 14, pushing everything below it down.
        guiGraphics.m_280056_(font, "§6§l" + character.getDisplayName().toUpperCase(), x, curY, COLOR_TITLE, false);
        curY += 14;

        if (!character.isImplemented()) {
            guiGraphics.m_280056_(font, "§c⚠ Not available in this mod yet", x, curY, COLOR_LOCKED, false);
            curY += 14;
        }

        // Wrapped description lines take 10 px each, so a three-line text ends 30 px lower, and a
        // 10 px gap follows before the info lines.
        curY = drawWrapped(guiGraphics, font, character.getDescription(), x, curY, width, 0xFFCCCCCC);

        curY += 10;

        // Six info lines at 11 px each take 66 px; values start at a fixed 110 px offset from x so
        // they line up in one column.
        curY = infoLine(guiGraphics, font, "Race:", character.getRace(), x, curY);
        curY = infoLine(guiGraphics, font, "Affiliation:", character.getAffiliation(), x, curY);
        curY = infoLine(guiGraphics, font, "Authority/Blessing:", character.getAuthority(), x, curY);
        curY = infoLine(guiGraphics, font, "Weapon:", character.getWeapon(), x, curY);
        curY = infoLine(guiGraphics, font, "Combat style:", character.getCombatStyle(), x, curY);
        curY = infoLine(guiGraphics, font, "Difficulty:", character.getDifficulty(), x, curY);

        curY += 8;

        List<StatEntry> stats = List.of(
                new StatEntry("Health", character.getHealth(), 0xFFD94A4A),
                new StatEntry("Mana", character.getMana(), 0xFF4A90D9),
                new StatEntry("Strength", character.getStrength(), 0xFFD98A4A),
                new StatEntry("Defense", character.getDefense(), 0xFF8899AA),
                new StatEntry("Control", character.getControl(), 0xFFC07CD9),
                new StatEntry("Magic", character.getMagic(), 0xFF7CD9C0)
        );

        int barHeight = 10;
        // Each bar is 10 px tall with a 3 px gap, so the six stats take 78 px.
        for (StatEntry stat : stats) {
            drawStatBar(guiGraphics, font, x, curY, width, barHeight, stat.label, stat.value, stat.color);
            curY += barHeight + 3;
        }
    }

    private record StatEntry(String label, float value, int color) {
    }

    private void drawStatBar(GuiGraphics g, Font font, int x, int y, int width, int height,
                             String label, float value01, int color) {
        g.m_280509_(x, y, x + width, y + height, 0x66000000);

        // The value is clamped to 0-1 before scaling: with width 234 and 0.80, filled =
        // round(187.2) = 187 px; at 0 no fill is drawn, leaving only the dark track and outline.
        int filled = Math.round(width * Math.min(1f, Math.max(0f, value01)));

        if (filled > 0) {
            g.m_280509_(x, y, x + filled, y + height, color);
        }

        g.m_280637_(x, y, width, height, 0x55FFFFFF);

        // (height - 8) / 2 centres the label vertically; with a 10 px bar it sits 1 px below the
        // top.
        g.m_280056_(font, label, x + 3, y + (height - 8) / 2, 0xFFFFFFFF, true);
    }

    private int infoLine(GuiGraphics guiGraphics, Font font, String label, String value, int x, int y) {
        guiGraphics.m_280056_(font, label, x, y, COLOR_LABEL, false);
        guiGraphics.m_280056_(font, value, x + 110, y, COLOR_VALUE, false);

        return y + 11;
    }

    private int drawWrapped(GuiGraphics guiGraphics, Font font, String text, int x, int y, int width, int color) {
        List<FormattedCharSequence> lines = font.m_92923_(Component.m_237113_(text), width);

        for (FormattedCharSequence line : lines) {
            guiGraphics.m_280649_(font, line, x, y, color, false);
            y += 10;
        }

        return y;
    }
}
