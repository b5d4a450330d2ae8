// Plain stand-in for Forge's net.minecraftforge.client.gui.overlay.ForgeGui: the in-game HUD handed to each overlay.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
