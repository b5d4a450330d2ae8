// Plain stand-in for Forge's net.minecraftforge.client.gui.overlay.IGuiOverlay: only what the mod calls, for running it here.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.GuiGraphics;

@FunctionalInterface
public interface IGuiOverlay {
    void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight);
}
