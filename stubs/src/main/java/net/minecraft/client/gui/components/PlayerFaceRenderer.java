// Plain stand-in for Minecraft's net.minecraft.client.gui.components.PlayerFaceRenderer: only what the mod calls, for running it here.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class PlayerFaceRenderer {
    // the face (8x8 at 8,8) and then the hat layer (8x8 at 40,8) of a 64x64 skin
    public static void m_280354_(GuiGraphics guiGraphics, ResourceLocation skin, int x, int y, int size) {
        guiGraphics.m_280411_(skin, x, y, size, size, 8f, 8f, 8, 8, 64, 64);
        guiGraphics.m_280411_(skin, x, y, size, size, 40f, 8f, 8, 8, 64, 64);
    }
}
