/*
 * Asks the player to confirm a race. On YES it sends a SelectRacePacket carrying the race id to
 * the server through NetworkHandler.CHANNEL and then calls m_7379_. NO switches back to the screen
 * passed in as previousScreen. Rendering draws three centered lines above the buttons and then
 * calls the superclass render.
 */
package com.example.examplemod.race;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.SelectRacePacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class RaceConfirmScreen extends Screen {
    private final Race race;
    private final Screen previousScreen;

    public RaceConfirmScreen(Race race, Screen previousScreen) {
        super(Component.m_237113_("Confirm"));
        this.race = race;
        this.previousScreen = previousScreen;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int buttonWidth = 80;
        int centerX = this.f_96543_ / 2;
        // The buttons sit 10 pixels below the vertical center with a 10-pixel gap between them.
        // YES ends 5 pixels left of centerX and NO starts 5 pixels right of it.
        int y = this.f_96544_ / 2 + 10;

        this.m_142416_(Button.m_253074_(Component.m_237113_("§aYES"), b -> {
            NetworkHandler.CHANNEL.sendToServer(new SelectRacePacket(race.getId()));

            // The packet is sent first; the screen does not wait for any reply before m_7379_.
            this.m_7379_();
        }).m_252987_(centerX - buttonWidth - 5, y, buttonWidth, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("§cNO"), b -> {
            this.f_96541_.m_91152_(previousScreen);
        }).m_252987_(centerX + 5, y, buttonWidth, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int centerX = this.f_96543_ / 2;
        int y = this.f_96544_ / 2 - 30;

        guiGraphics.m_280137_(this.f_96547_, "§6§lAre you sure?", centerX, y, 0xFFFFFF);
        guiGraphics.m_280137_(this.f_96547_, "You will choose: " + race.getDisplayName(), centerX, y + 14, 0xCCCCCC);
        guiGraphics.m_280137_(this.f_96547_, "§7This choice is permanent.", centerX, y + 28, 0x999999);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() { return false; }
}
