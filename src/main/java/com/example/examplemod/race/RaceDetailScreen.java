/*
 * Shows one race's name, wrapped description and advantage and disadvantage lists, stacked top to
 * bottom from a running y coordinate. CHOOSE opens RaceConfirmScreen with this screen as its
 * previous screen, so NO there returns here. Back returns to previousScreen.
 */
package com.example.examplemod.race;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class RaceDetailScreen extends Screen {
    private final Race race;
    private final Screen previousScreen;

    public RaceDetailScreen(Race race, Screen previousScreen) {
        super(Component.m_237113_(race.getDisplayName()));
        this.race = race;
        this.previousScreen = previousScreen;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int buttonWidth = 120;
        int x = (this.f_96543_ - buttonWidth) / 2;
        // Both buttons are anchored to the bottom edge: CHOOSE sits 40 pixels above it and Back
        // sits 24 pixels above CHOOSE.
        int y = this.f_96544_ - 40;

        this.m_142416_(Button.m_253074_(Component.m_237113_("CHOOSE"), b -> {
            this.f_96541_.m_91152_(new RaceConfirmScreen(race, this));
        }).m_252987_(x, y, buttonWidth, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Back"), b -> {
            this.f_96541_.m_91152_(previousScreen);
        }).m_252987_(x, y - 24, buttonWidth, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int centerX = this.f_96543_ / 2;
        // Each section advances y by the space it used, so longer lists push later sections
        // further down.
        int y = 20;

        guiGraphics.m_280137_(this.f_96547_, "§6§l" + race.getDisplayName().toUpperCase(),
                centerX, y, 0xFFFFFF);
        y += 20;

        // drawWrapped returns the y below its last line at 10 pixels per line. A description
        // wrapped to three lines moves y from 40 to 70.
        y = drawWrapped(guiGraphics, race.getDescription(), centerX, y, 0xCCCCCC);
        y += 10;

        guiGraphics.m_280137_(this.f_96547_, "§aAdvantages", centerX, y, 0x55FF55);
        y += 12;
        for (String adv : race.getAdvantages()) {
            guiGraphics.m_280137_(this.f_96547_, "§a✔ " + adv, centerX, y, 0xAAFFAA);
            y += 11;
        }

        y += 8;
        guiGraphics.m_280137_(this.f_96547_, "§cDisadvantages", centerX, y, 0xFF5555);
        y += 12;
        for (String dis : race.getDisadvantages()) {
            guiGraphics.m_280137_(this.f_96547_, "§c✖ " + dis, centerX, y, 0xFFAAAA);
            y += 11;
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private int drawWrapped(GuiGraphics g, String text, int centerX, int y, int color) {
        // The text wraps at a fixed 260-pixel width, whatever the screen size.
        List<FormattedCharSequence> lines = f_96547_.m_92923_(Component.m_237113_(text), 260);
        for (FormattedCharSequence line : lines) {
            g.m_280364_(f_96547_, line, centerX, y, color);
            y += 10;
        }
        return y;
    }

    @Override
    public boolean m_7043_() { return false; }
}
