// Plain stand-in for Minecraft's net.minecraft.client.gui.screens.TitleScreen: only what the mod calls, for running it here.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.m_237113_("Title Screen"));
    }

    // the game's layout; the world already runs behind this screen, so Singleplayer enters it
    @Override
    protected void m_7856_() {
        int top = f_96544_ / 4 + 48;
        int left = f_96543_ / 2 - 100;
        m_142416_(Button.m_253074_(Component.m_237113_("Singleplayer"), b -> f_96541_.m_91152_(null))
                .m_252987_(left, top, 200, 20).m_253136_());
        Button multiplayer = m_142416_(Button.m_253074_(Component.m_237113_("Multiplayer"), b -> { })
                .m_252987_(left, top + 24, 200, 20).m_253136_());
        multiplayer.f_93623_ = false;
        Button realms = m_142416_(Button.m_253074_(Component.m_237113_("Minecraft Realms"), b -> { })
                .m_252987_(left, top + 48, 200, 20).m_253136_());
        realms.f_93623_ = false;
        Button options = m_142416_(Button.m_253074_(Component.m_237113_("Options..."), b -> { })
                .m_252987_(left, top + 84, 98, 20).m_253136_());
        options.f_93623_ = false;
        m_142416_(Button.m_253074_(Component.m_237113_("Quit Game"), b -> f_96541_.stop())
                .m_252987_(left + 102, top + 84, 98, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.m_280509_(0, 0, f_96543_, f_96544_, 0xFF202020);
        guiGraphics.m_280137_(f_96547_, "MINECRAFT", f_96543_ / 2, 30, 0xFFFFFF);
        guiGraphics.m_280056_(f_96547_, "Minecraft 1.20.1 (Forge)", 2, f_96544_ - 10, 0xFFFFFF, true);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_6913_() {
        return false;
    }
}
