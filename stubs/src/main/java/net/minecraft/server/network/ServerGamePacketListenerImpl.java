// Plain stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl: only what the mod calls, for running it here.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

// A player's connection: packets sent to the client wait here until the game loop hands them on.
public class ServerGamePacketListenerImpl {
    public final ServerPlayer f_9743_;
    public final List<Packet> sent = new ArrayList<>();
    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.f_9743_ = player;
    }

    public void m_9829_(Packet packet) {
        sent.add(packet);
    }
}
