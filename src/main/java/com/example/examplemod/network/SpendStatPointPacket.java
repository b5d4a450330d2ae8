/*
 * The client asks the server to spend one attribute point on the stat named in the packet. All
 * validation is left to PlayerPowerData.spendPoint, and attributes are recalculated only when it
 * returns true. A refused request changes nothing and sends nothing back.
 */
package com.example.examplemod.network;

import com.example.examplemod.power.ModCapabilities;
import com.example.examplemod.power.PlayerStatAttributes;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Cliente → Servidor.
 * Quando o jogador gasta um ponto de atributo.
 * O servidor valida via spendPoint e recalcula os atributos.
 */
public class SpendStatPointPacket {

    /**
     * Stat name as sent by the client; which names are accepted is decided by spendPoint, not
     * here.
     */
    private final String stat;

    public SpendStatPointPacket(String stat) {
        this.stat = stat;
    }

    public static void encode(SpendStatPointPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.stat);
    }

    public static SpendStatPointPacket decode(FriendlyByteBuf buf) {
        return new SpendStatPointPacket(buf.m_130277_());
    }

    public static void handle(SpendStatPointPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            player.getCapability(ModCapabilities.PLAYER_POWER).ifPresent(data -> {
                // Recalculation is skipped when spendPoint refuses, so attributes are only rebuilt
                // after an actual change.
                if (data.spendPoint(msg.stat)) {
                    PlayerStatAttributes.recalculate(player, data);
                }
            });
        });
        ctx.setPacketHandled(true);
    }
}
