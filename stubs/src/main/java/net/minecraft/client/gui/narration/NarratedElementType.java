// Plain stand-in for Minecraft's net.minecraft.client.gui.narration.NarratedElementType: only what the mod calls, for running it here.
package net.minecraft.client.gui.narration;

public enum NarratedElementType {
    TITLE
}
