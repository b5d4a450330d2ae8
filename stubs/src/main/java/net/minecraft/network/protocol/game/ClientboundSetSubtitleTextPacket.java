// Plain stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket: only what the mod calls, for running it here.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

public class ClientboundSetSubtitleTextPacket implements net.minecraft.network.protocol.Packet {
    private final Component text;

    public ClientboundSetSubtitleTextPacket(Component text) {
        this.text = text;
    }

    public Component getText() {
        return text;
    }
}
