// Plain stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance: only what the mod calls, for running it here.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation m_7904_();

    boolean m_7775_();

    float m_7769_(); // volume
}
