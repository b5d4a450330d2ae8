// Plain stand-in for Minecraft's net.minecraft.core.Registry: only what the mod calls, for running it here.
package net.minecraft.core;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends HolderGetter<T> {
    @Nullable
    ResourceLocation m_7981_(T value);

    @Nullable
    T m_7745_(ResourceLocation id);

    // getHolderOrThrow
    default Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        return m_255043_(key);
    }
}
