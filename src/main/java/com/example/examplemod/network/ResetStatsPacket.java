/*
 * Asks the server to reset the sender's stats; the packet carries no data. handle queues the work,
 * ignores a missing sender, and for a player with the PLAYER_POWER capability calls resetStats and
 * then PlayerStatAttributes.recalculate.
 */
package com.example.examplemod.network;

import com.example.examplemod.power.ModCapabilities;
import com.example.examplemod.power.PlayerStatAttributes;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ResetStatsPacket {

    public ResetStatsPacket() {
    }

    public static void encode(ResetStatsPacket msg, FriendlyByteBuf buf) {
    }

    public static ResetStatsPacket decode(FriendlyByteBuf buf) {
        return new ResetStatsPacket();
    }

    public static void handle(ResetStatsPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            player.getCapability(ModCapabilities.PLAYER_POWER).ifPresent(data -> {
                data.resetStats();
                // Runs after resetStats, so the recalculated attributes are based on the reset
                // values rather than the old ones.
                PlayerStatAttributes.recalculate(player, data);
            });
        });
        ctx.setPacketHandled(true);
    }
}
