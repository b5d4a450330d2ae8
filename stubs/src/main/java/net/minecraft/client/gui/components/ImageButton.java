// Plain stand-in for Minecraft's net.minecraft.client.gui.components.ImageButton: only what the mod calls, for running it here.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

// A button drawn as an icon from a texture: the rows below the first are its hovered and disabled looks.
public class ImageButton extends Button {
    private final ResourceLocation texture;
    private final int xTexStart;
    private final int yTexStart;
    private final int yDiffTex;
    private final int textureWidth;
    private final int textureHeight;

    public ImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex, ResourceLocation texture,
                       int textureWidth, int textureHeight, OnPress onPress, Component message) {
        super(x, y, width, height, message, onPress, f_252438_);
        this.texture = texture;
        this.xTexStart = xTexStart;
        this.yTexStart = yTexStart;
        this.yDiffTex = yDiffTex;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int v = yTexStart + (!f_93623_ ? yDiffTex * 2 : m_198029_() ? yDiffTex : 0);
        guiGraphics.m_280411_(texture, m_252754_(), m_252907_(), f_93618_, f_93619_, xTexStart, v, f_93618_, f_93619_,
                textureWidth, textureHeight);
    }
}
