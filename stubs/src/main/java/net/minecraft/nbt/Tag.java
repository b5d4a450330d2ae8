// Plain stand-in for Minecraft's net.minecraft.nbt.Tag: only what the mod calls, for running it here.
package net.minecraft.nbt;

public interface Tag {
    // The NBT type id (8 string, 9 list, 10 compound).
    byte m_7060_();

    Tag m_6426_();
}
