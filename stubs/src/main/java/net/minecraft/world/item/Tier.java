// Plain stand-in for Minecraft's net.minecraft.world.item.Tier: only what the mod calls, for running it here.
package net.minecraft.world.item;

public interface Tier {
    float m_6631_();
}
