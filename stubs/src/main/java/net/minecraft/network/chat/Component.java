// Plain stand-in for Minecraft's net.minecraft.network.chat.Component: only what the mod calls, for running it here.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    // No language files are loaded, so a translatable text reads as its key (as the game shows a missing one).
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key);
    }
}
