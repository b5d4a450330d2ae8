// Plain stand-in for Minecraft's net.minecraft.client.gui.components.PlainTextButton: only what the mod calls, for running it here.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

// A button drawn as its bare text, as the title screen's copyright line.
public class PlainTextButton extends Button {
    private final Font font;

    public PlainTextButton(int x, int y, int width, int height, Component message, OnPress onPress, Font font) {
        super(x, y, width, height, message, onPress, f_252438_);
        this.font = font;
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.m_280056_(font, m_6035_().getString(), m_252754_(), m_252907_(), 0xFFFFFFFF, false);
    }
}
