// Plain stand-in for Minecraft's net.minecraft.client.gui.screens.TitleScreen: only what the mod calls, for running it here.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.PlainTextButton;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.m_237113_("Title Screen"));
    }

    private static final Component COPYRIGHT = Component.m_237113_("Copyright Mojang AB. Do not distribute!");

    // the game's layout; the world already runs behind this screen, so Singleplayer enters it (the language and
    // accessibility icons and the copyright link open screens that are not here)
    @Override
    protected void m_7856_() {
        int top = f_96544_ / 4 + 48;
        int left = f_96543_ / 2 - 100;
        m_142416_(Button.m_253074_(Component.m_237113_("Singleplayer"), b -> f_96541_.m_91152_(null))
                .m_252987_(left, top, 200, 20).m_253136_());
        // In the game Multiplayer, Minecraft Realms and Options each open a screen, while in this
        // stub they are disabled and do nothing.
        Button multiplayer = m_142416_(Button.m_253074_(Component.m_237113_("Multiplayer"), b -> { })
                .m_252987_(left, top + 24, 200, 20).m_253136_());
        multiplayer.f_93623_ = false;
        Button realms = m_142416_(Button.m_253074_(Component.m_237113_("Minecraft Realms"), b -> { })
                .m_252987_(left, top + 48, 200, 20).m_253136_());
        realms.f_93623_ = false;
        ImageButton language = new ImageButton(left - 24, top + 84, 20, 20, 0, 106, 20,
                new ResourceLocation("minecraft", "textures/gui/widgets.png"), 256, 256, b -> { }, Component.m_237113_("Language"));
        language.f_93623_ = false;
        m_142416_(language);
        Button options = m_142416_(Button.m_253074_(Component.m_237113_("Options..."), b -> { })
                .m_252987_(left, top + 84, 98, 20).m_253136_());
        options.f_93623_ = false;
        m_142416_(Button.m_253074_(Component.m_237113_("Quit Game"), b -> f_96541_.stop())
                .m_252987_(left + 102, top + 84, 98, 20).m_253136_());
        ImageButton accessibility = new ImageButton(left + 204, top + 84, 20, 20, 0, 0, 20,
                new ResourceLocation("minecraft", "textures/gui/accessibility.png"), 32, 64, b -> { }, Component.m_237113_("Accessibility"));
        accessibility.f_93623_ = false;
        m_142416_(accessibility);
        int copyrightWidth = f_96547_.m_92895_(COPYRIGHT.getString());
        PlainTextButton copyright = new PlainTextButton(f_96543_ - copyrightWidth - 2, f_96544_ - 10, copyrightWidth, 10, COPYRIGHT, b -> { }, f_96547_);
        copyright.f_93623_ = false;
        m_142416_(copyright);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The game draws a rotating panorama, the logo texture and a splash text. This stub draws
        // a flat dark fill and the title as plain text.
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
