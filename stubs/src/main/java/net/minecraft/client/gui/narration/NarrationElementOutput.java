// Plain stand-in for Minecraft's net.minecraft.client.gui.narration.NarrationElementOutput: only what the mod calls, for running it here.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput {
    void m_169146_(NarratedElementType type, Component contents);
}
