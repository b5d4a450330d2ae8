// Plain stand-in for Minecraft's net.minecraft.server.players.PlayerList: only what the mod calls, for running it here.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private int viewDistance = 10;

    // placeNewPlayer: the player gets its connection and joins the list and its level
    public void placeNewPlayer(ServerPlayer player) {
        player.f_8906_ = new net.minecraft.server.network.ServerGamePacketListenerImpl(player);
        players.add(player);
        player.m_9236_().m_7967_(player);
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) {
            if (p.m_20148_().equals(id)) return p;
        }
        return null;
    }

    public int m_11312_() {
        return viewDistance;
    }
}
