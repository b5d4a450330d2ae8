// Plain stand-in for Minecraft's net.minecraft.core.HolderGetter: looks up registry entries by key, for running the mod here.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface HolderGetter<T> {
    // getOrThrow
    Holder.Reference<T> m_255043_(ResourceKey<T> key);
}
