/*
 * Shows every registered blessing as a scrollable list inside a centered panel with a close
 * button. Init computes the panel and list positions from the screen size. The scroll handler
 * keeps scrollOffset within the range the content height allows. Render draws the dim background,
 * the panel, the title, the clipped list and a footer count, then the screen's widgets last.
 */
package com.example.examplemod.character.reinhard.blessing;

import com.example.examplemod.race.RaceRenderer;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ReinhardBlessingsScreen extends Screen {

    private static final int PANEL_WIDTH    = 320;
    private static final int PANEL_HEIGHT   = 260;
    private static final int ROW_HEIGHT     = 34;
    private static final int HEADER_HEIGHT  = 30;
    private static final int FOOTER_HEIGHT  = 34;

    private static final int COLOR_BG     = 0xE6141014;
    private static final int COLOR_BORDER = 0xFF4A3A2A;
    private float scrollOffset = 0f;
    private int panelX, panelY;
    private int listX, listY, listViewportHeight;

    public ReinhardBlessingsScreen() {
        super(Component.m_237113_("Bencaos Divinas"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Centers the 320 by 260 panel; on a 400-wide screen, panelX is (400 - 320) / 2 = 40.
        panelX = (this.f_96543_ - PANEL_WIDTH) / 2;
        panelY = (this.f_96544_ - PANEL_HEIGHT) / 2;

        listX            = panelX + 16;
        listY            = panelY + HEADER_HEIGHT;
        // The list gets the panel height minus the header and footer: 260 - 30 - 34 = 196 pixels.
        listViewportHeight = PANEL_HEIGHT - HEADER_HEIGHT - FOOTER_HEIGHT;

        // The button sits 8 pixels into the footer and runs from panelX + 230 to panelX + 304,
        // ending 16 pixels from the panel's right edge.
        int btnY = panelY + PANEL_HEIGHT - FOOTER_HEIGHT + 8;
        this.m_142416_(Button.m_253074_(
            Component.m_237113_("Fechar"),
            btn -> this.m_7379_()
        ).m_252987_(panelX + PANEL_WIDTH - 90, btnY, 74, 20).m_253136_());
    }

    private float totalContentHeight() {
        return ReinhardBlessingRegistry.getAll().size() * (float) ROW_HEIGHT;
    }

    /**
     * With eight rows the content is 8 * 34 = 272 pixels, so the list scrolls at most 272 - 196 =
     * 76. When every row fits, the maximum is zero.
     */
    private float maxScroll() {
        return Math.max(0f, totalContentHeight() - listViewportHeight);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Each wheel step of 1.0 moves the list 16 pixels. A positive delta lowers the offset to
        // show earlier rows, and the result is clamped to the range 0 to maxScroll.
        scrollOffset -= (float)(delta * 16);
        scrollOffset = Math.max(0f, Math.min(maxScroll(), scrollOffset));
        return true;
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x99000000);

        RaceRenderer.panel(g, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, COLOR_BG, COLOR_BORDER);

        g.m_280137_(this.f_96547_, "\u2726 DIVINE PROTECTIONS \u2726", panelX + PANEL_WIDTH / 2, panelY + 10, 0xFFE0C989);

        renderList(g);

        List<DivineBlessing> all = ReinhardBlessingRegistry.getAll();
        g.m_280056_(this.f_96547_, "§7Total: " + all.size() + " bencaos §8(role o mouse)", panelX + 16, panelY + PANEL_HEIGHT - 22, 0xFF999999, false);

        // Called last so the close button draws above the panel and the list.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private void renderList(GuiGraphics g) {
        List<DivineBlessing> list = ReinhardBlessingRegistry.getAll();
        int contentWidth = PANEL_WIDTH - 32;

        // Clips drawing to the list viewport so rows partly scrolled out are cut at its edges. It
        // is paired with the disable call after the loop.
        g.m_280588_(listX, listY, listX + contentWidth, listY + listViewportHeight);

        float y = listY - scrollOffset;
        for (DivineBlessing blessing : list) {
            // Rows fully outside the viewport are skipped, but y still advances so later rows keep
            // their positions.
            if (y + ROW_HEIGHT < listY || y > listY + listViewportHeight) {
                y += ROW_HEIGHT;
                continue;
            }

            // The background stops 4 pixels short of the row height, leaving a gap between rows.
            g.m_280509_(listX, (int)y, listX + contentWidth, (int)y + ROW_HEIGHT - 4, 0xAA1A1A22);
            g.m_280056_(this.f_96547_, blessing.getIcon() + " " + blessing.getDisplayName(), listX + 8, (int)y + 4, 0xFFE0C989, false);
            // The §7 prefix is a formatting code that turns the description gray.
            g.m_280056_(this.f_96547_, "§7" + blessing.getDescription(), listX + 8, (int)y + 16, 0xFFAAAAAA, false);

            y += ROW_HEIGHT;
        }

        g.m_280618_();
    }
}
