/*
 * Shows a centred panel with a button for each race from RaceManager on the left and the selected
 * race's details on the right. Picking a race stores it, highlights its button and enables Choose
 * race, which opens RaceConfirmationScreen with this screen passed along. The tick method advances
 * openTicks, which drawing turns into a fade-in and a delayed display of the widgets.
 */
package com.example.examplemod.race;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class RaceSelectionScreen extends Screen {

    /**
     * The panel is centred by halving the spare room: 854 across gives x = (854 - 420) / 2 = 217.
     * Buttons step 26 pixels from 50 below the top, and the bottom row sits 234 below it, so seven
     * race buttons fit above that row.
     */
    private static final int PANEL_WIDTH     = 420;
    private static final int PANEL_HEIGHT    = 260;
    private static final int ANIMATION_TICKS = 8;

    private static final int COLOR_BG     = 0xE6141014;
    private static final int COLOR_BORDER = 0xFF4A3A2A;

    private int  openTicks     = 0;
    private Race selectedRace  = null;
    private final RaceInfoPanel infoPanel   = new RaceInfoPanel();
    private final List<RaceButton>   raceButtons = new ArrayList<>();
    private Button chooseButtonWidget;

    public RaceSelectionScreen() {
        super(Component.m_237113_("Book of Races"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // This method can run again on the same screen, so old buttons are dropped first to keep
        // raceButtons matching what is shown.
        raceButtons.clear();

        int panelX = (this.f_96543_  - PANEL_WIDTH)  / 2;
        int panelY = (this.f_96544_ - PANEL_HEIGHT) / 2;
        int listX  = panelX + 16;
        int listY  = panelY + 50;
        int btnW   = 120;
        int btnH   = 22;
        int gap    = 4;

        List<Race> races = new ArrayList<>(RaceManager.getAll());
        for (int i = 0; i < races.size(); i++) {
            Race r          = races.get(i);
            // Buttons stack downward in getAll order, so the third race (i = 2) sits at listY +
            // 52.
            int  y          = listY + i * (btnH + gap);
            RaceButton btn  = new RaceButton(listX, y, btnW, btnH, r, () -> selectRace(r));
            raceButtons.add(btn);
            m_142416_(btn);
        }

        int btnRowY = panelY + PANEL_HEIGHT - 26;

        m_142416_(
            Button.m_253074_(Component.m_237113_("Cancel"), b -> m_7379_())
                .m_252987_(panelX + 16, btnRowY, 90, 20)
                .m_253136_()
        );

        chooseButtonWidget = m_142416_(
            Button.m_253074_(Component.m_237113_("Choose race"), b -> onChoosePressed())
                .m_252987_(panelX + PANEL_WIDTH - 130, btnRowY, 114, 20)
                .m_253136_()
        );
        // Stays disabled until a race is selected; onChoosePressed still returns early on null.
        // A race already selected (back from the confirmation, or a resize) is shown again.
        chooseButtonWidget.f_93623_ = false;
        if (selectedRace != null) selectRace(selectedRace);
    }

    /**
     * Buttons are compared to the race by reference, so only the one built for it stays
     * highlighted.
     */
    private void selectRace(Race race) {
        selectedRace = race;
        for (RaceButton btn : raceButtons)
            btn.setSelected(btn.getRace() == race);
        chooseButtonWidget.f_93623_ = true;
    }

    private void onChoosePressed() {
        if (selectedRace == null) return;
        f_96541_.m_91152_(new RaceConfirmationScreen(selectedRace, this));
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        if (openTicks < ANIMATION_TICKS) openTicks++;
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        // Dim la partie derrière
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x99000000);

        // Animation d'ouverture
        float  rawT  = Math.min(1.0f, (openTicks + pt) / ANIMATION_TICKS);
        float  eased = 1f - (1f - rawT) * (1f - rawT);
        // The fade eases out: at openTicks 4 and pt 0, rawT is 0.5, eased is 0.75 and alpha is
        // 191.
        int    alpha = (int)(255 * eased);

        // The colour's own top byte is replaced by the animated alpha, and its RGB is kept.
        int bg  = (alpha << 24) | (COLOR_BG     & 0x00FFFFFF);
        int brd = (alpha << 24) | (COLOR_BORDER & 0x00FFFFFF);

        int px = (this.f_96543_  - PANEL_WIDTH)  / 2;
        int py = (this.f_96544_ - PANEL_HEIGHT) / 2;

        RaceRenderer.panel(g, px, py, PANEL_WIDTH, PANEL_HEIGHT, bg, brd);

        // Titre et sous-titre
        g.m_280137_(f_96547_, "§6§lBOOK OF RACES",                    px + PANEL_WIDTH / 2, py + 12, 0xFFE0C989);
        g.m_280137_(f_96547_, "Choose your race. This decision will be permanent.", px + PANEL_WIDTH / 2, py + 26, 0xFFAAAAAA);

        // Ligne de séparation verticale
        int sepX = px + 150;
        g.m_280509_(sepX, py + 46, sepX + 1, py + PANEL_HEIGHT - 32, 0x66FFFFFF);

        // Panneau d'info
        int infoX = sepX + 14;
        // The info column runs from 14 pixels right of the separator to 16 pixels short of the
        // panel edge: 420 - 16 - 164 = 240 wide.
        int infoW = (px + PANEL_WIDTH - 16) - infoX;
        if (selectedRace != null) {
            infoPanel.render(g, f_96547_, selectedRace, infoX, py + 50, infoW);
        } else {
            int midX = infoX + infoW / 2;
            g.m_280137_(f_96547_, "§7Select a race on the left", midX, py + 130, 0xFF888888);
        }

        // Widgets
        if (rawT > 0.6f) {
            // Widgets are drawn only once openTicks plus the partial tick passes 4.8, which makes
            // rawT greater than 0.6.
            super.m_88315_(g, mouseX, mouseY, pt);
        }
    }
}
