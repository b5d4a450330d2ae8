/*
 * Draws a race summary into a column supplied by the caller: title, wrapped description and
 * history, advantage and disadvantage lists, then six attribute bars. It keeps no state. render
 * walks a single curY downward, with each section adding its own height, so the caller supplies
 * only the top-left corner and the width.
 */
package com.example.examplemod.race;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class RaceInfoPanel {
    private static final int COLOR_TITLE = 0xFFE0C989;
    private static final int COLOR_TEXT = 0xFFCCCCCC;
    private static final int COLOR_HISTORY = 0xFF999999;
    private static final int COLOR_GOOD = 0xFF7CD97C;
    private static final int COLOR_BAD = 0xFFD97C7C;

    public void render(GuiGraphics guiGraphics, Font font, Race race, int x, int y, int width) {
        int curY = y;

        // The title row takes 14 pixels, while each wrapped or list line takes 10.
        guiGraphics.m_280056_(font, "§6§l" + race.getDisplayName().toUpperCase(), x, curY, COLOR_TITLE, false);
        curY += 14;

        curY = drawWrapped(guiGraphics, font, race.getDescription(), x, curY, width, COLOR_TEXT);
        curY += 5;

        curY = drawWrapped(guiGraphics, font, "§o" + race.getHistory(), x, curY, width, COLOR_HISTORY);
        curY += 8;

        guiGraphics.m_280056_(font, "§aAdvantages", x, curY, COLOR_GOOD, false);
        curY += 10;
        for (String adv : race.getAdvantages()) {
            guiGraphics.m_280056_(font, "§a+ " + adv, x, curY, COLOR_GOOD, false);
            curY += 10;
        }

        curY += 5;
        guiGraphics.m_280056_(font, "§cDisadvantages", x, curY, COLOR_BAD, false);
        curY += 10;
        for (String dis : race.getDisadvantages()) {
            guiGraphics.m_280056_(font, "§c- " + dis, x, curY, COLOR_BAD, false);
            curY += 10;
        }

        curY += 10;
        // The bars appear in this fixed order, one per multiplier; the Strength bar reads
        // getForceMultiplier.
        List<RaceAttributeBar> bars = List.of(
                new RaceAttributeBar("Health", race.getHealthMultiplier(), 0xFFD94A4A),
                new RaceAttributeBar("Mana", race.getManaMultiplier(), 0xFF4A90D9),
                new RaceAttributeBar("Strength", race.getForceMultiplier(), 0xFFD98A4A),
                new RaceAttributeBar("Defense", race.getDefenseMultiplier(), 0xFF8899AA),
                new RaceAttributeBar("Speed", race.getSpeedMultiplier(), 0xFF7CD97C),
                new RaceAttributeBar("Control", race.getControlMultiplier(), 0xFFC07CD9)
        );

        int barHeight = 10;
        for (RaceAttributeBar bar : bars) {
            RaceRenderer.attributeBar(guiGraphics, font, x, curY, width, barHeight, bar.label(), bar.multiplier(), bar.color());
            // Each bar takes 13 pixels, 10 for the bar plus a 3-pixel gap, so the six bars span 78
            // pixels.
            curY += barHeight + 3;
        }
    }

    private int drawWrapped(GuiGraphics g, Font font, String text, int x, int y, int width, int color) {
        // Each line returned for the given width is drawn left-aligned, 10 pixels below the
        // previous one. The method returns y advanced by 10 for every line drawn.
        List<FormattedCharSequence> lines = font.m_92923_(Component.m_237113_(text), width);
        for (FormattedCharSequence line : lines) {
            g.m_280649_(font, line, x, y, color, false);
            y += 10;
        }
        return y;
    }
}
