// Plain stand-in for Forge's net.minecraftforge.client.gui.overlay.VanillaGuiOverlay: only what the mod calls, for running it here.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    // The hotbar draws nothing here (no rendering); it still has its place in the overlay order.
    HOTBAR("hotbar", (gui, guiGraphics, partialTick, width, height) -> {
    });

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id, IGuiOverlay overlay) {
        this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", id), overlay);
    }

    public NamedGuiOverlay type() {
        return type;
    }
}
