// Plain stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket: only what the mod calls, for running it here.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

public class ClientboundSetTitleTextPacket implements net.minecraft.network.protocol.Packet {
    private final Component text;

    public ClientboundSetTitleTextPacket(Component text) {
        this.text = text;
    }

    public Component getText() {
        return text;
    }
}
