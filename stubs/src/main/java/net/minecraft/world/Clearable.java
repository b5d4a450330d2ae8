// Plain stand-in for Minecraft's net.minecraft.world.Clearable: only what the mod calls, for running it here.
package net.minecraft.world;

import javax.annotation.Nullable;

public interface Clearable {
    // clearContent
    void m_6211_();

    // tryClear: empties the object if it holds contents
    static void m_18908_(@Nullable Object object) {
        if (object instanceof Clearable clearable) clearable.m_6211_();
    }
}
