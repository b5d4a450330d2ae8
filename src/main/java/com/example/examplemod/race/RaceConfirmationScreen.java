/*
 * Shows a confirmation panel for one race that fades in over ANIMATION_TICKS ticks. m_86600_
 * counts openTicks up to that cap. Each render combines the count with partialTick to get a
 * progress value from 0 to 1, which becomes the panel's alpha. Confirm plays a sound, sends a
 * SelectRacePacket with the race id to the server and calls m_7379_. Back returns to
 * previousScreen.
 */
package com.example.examplemod.race;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.SelectRacePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class RaceConfirmationScreen extends Screen {

    private static final int ANIMATION_TICKS = 6;

    private final Race race;
    private final Screen previousScreen;
    /**
     * Counts up from 0 and stops at ANIMATION_TICKS, so progress reaches exactly 1 and stays
     * there.
     */
    private int openTicks = 0;

    public RaceConfirmationScreen(Race race, Screen previousScreen) {
        super(Component.m_237113_("Confirm"));
        this.race = race;
        this.previousScreen = previousScreen;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int centerX = this.f_96543_ / 2;
        int y = this.f_96544_ / 2 + 20;
        int buttonWidth = 100;

        this.m_142416_(Button.m_253074_(Component.m_237113_("Confirm"), b -> {
            Minecraft.m_91087_().m_91106_().m_120367_(
                    SimpleSoundInstance.m_119752_(
                            SoundEvents.f_12275_, 0.6F));

            NetworkHandler.CHANNEL.sendToServer(new SelectRacePacket(race.getId()));

            this.m_7379_();
        }).m_252987_(centerX - buttonWidth - 5, y, buttonWidth, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Back"), b ->
                this.f_96541_.m_91152_(previousScreen)
        ).m_252987_(centerX + 5, y, buttonWidth, 20).m_253136_());
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        if (openTicks < ANIMATION_TICKS) openTicks++;
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The dimming overlay is drawn at full strength from the first frame; only the panel
        // fades.
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x99000000);

        // Fade the panel in over the first few ticks after opening
        float animProgress = Math.min(1f, (openTicks + partialTick) / ANIMATION_TICKS);
        // Example: openTicks 3 and partialTick 0.5 give progress 3.5 / 6 = 0.583, which gives
        // alpha 148.
        int alpha = (int)(255 * animProgress);

        int panelWidth = 280, panelHeight = 110;
        int panelX = (this.f_96543_ - panelWidth) / 2;
        int panelY = (this.f_96544_ - panelHeight) / 2;

        // Alpha is shifted into the top byte of both colors, so the background and the border fade
        // together.
        RaceRenderer.panel(guiGraphics, panelX, panelY, panelWidth, panelHeight,
                (alpha << 24) | 0x161014, (alpha << 24) | 0xE0C060);

        int centerX = this.f_96543_ / 2;
        int y = panelY + 16;

        guiGraphics.m_280137_(this.f_96547_, "§6§lAre you sure?", centerX, y, 0xFFE0C989);
        y += 16;
        guiGraphics.m_280137_(this.f_96547_, "You will choose: §f" + race.getDisplayName(), centerX, y, 0xFFCCCCCC);
        y += 12;
        guiGraphics.m_280137_(this.f_96547_, "§7This choice will be permanent.", centerX, y, 0xFF999999);

        // The superclass render is held back until progress passes 0.5, which is when openTicks
        // plus partialTick exceeds 3. Whatever it draws appears midway through the fade rather
        // than on the first frame.
        if (animProgress > 0.5f) {
            super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }
}
