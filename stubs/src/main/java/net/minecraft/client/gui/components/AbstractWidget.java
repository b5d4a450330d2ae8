// Plain stand-in for Minecraft's net.minecraft.client.gui.components.AbstractWidget: only what the mod calls, for running it here.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public abstract class AbstractWidget implements Renderable, net.minecraft.client.gui.components.events.GuiEventListener, net.minecraft.client.gui.narration.NarratableEntry {
    private int x;
    private int y;
    protected int f_93618_;
    protected int f_93619_;
    private final Component message;
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    protected boolean f_93622_;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    public int m_5711_() {
        return f_93618_;
    }

    public int m_93694_() {
        return f_93619_;
    }

    public Component m_6035_() {
        return message;
    }

    public boolean m_274382_() {
        return f_93622_;
    }

    // keyboard focus is not modelled here, so this is the hover state
    public boolean m_198029_() {
        return f_93622_;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        f_93622_ = m_5953_(mouseX, mouseY);
        m_87963_(guiGraphics, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);

    protected abstract void m_168797_(NarrationElementOutput narrationOutput);

    public void m_5716_(double mouseX, double mouseY) {
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!f_93623_ || !f_93624_ || button != 0 || !m_5953_(mouseX, mouseY)) return false;
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
        m_5716_(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        // The game's isMouseOver also requires the widget to be active. This stub ignores that, so
        // a disabled widget still counts as under the mouse, and Screen's scroll handling can pick
        // it.
        return f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }
}
