/*
 * Carries no data; when it reaches the server, the sending player gets their stats as chat lines.
 * encode writes nothing and decode returns a new empty instance, so both sides agree on a
 * zero-length payload. handle queues the work with enqueueWork, skips it when there is no sender,
 * and reads level, experience, mana, the four stats and unspent points from the PLAYER_POWER
 * capability. The XP needed for the next level is computed by ExperienceManager from the stored
 * level. If the capability is absent, nothing is sent.
 */
package com.example.examplemod.network;

import com.example.examplemod.power.ExperienceManager;
import com.example.examplemod.power.ModCapabilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class OpenStatsPacket {

    public OpenStatsPacket() {
    }

    public static void encode(OpenStatsPacket msg, FriendlyByteBuf buf) {
    }

    public static OpenStatsPacket decode(FriendlyByteBuf buf) {
        return new OpenStatsPacket();
    }

    public static void handle(OpenStatsPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            player.getCapability(ModCapabilities.PLAYER_POWER).ifPresent(data -> {
                // Computed on the server from the stored level, so the line shows the same
                // threshold StatsScreen computes from cached data.
                int xpForNext = ExperienceManager.experienceForNextLevel(data.getLevel());
                // The same line is sent before and after the stat lines, framing the block in
                // chat.
                player.m_213846_(Component.m_237113_("§8§m                                        "));
                player.m_213846_(Component.m_237113_("§6§lSTATUS"));
                player.m_213846_(Component.m_237113_("§7Nível: §f" + data.getLevel() + " §7(" + data.getExperience() + " / " + xpForNext + " XP)"));
                // Health values are cast to int, so fractional health is truncated, for example
                // 19.5 shows as 19.
                player.m_213846_(Component.m_237113_("§c❤ Vida: §f" + (int) player.m_21223_() + " / " + (int) player.m_21233_()));
                player.m_213846_(Component.m_237113_("§b💙 Mana: §f" + (int) data.getMana() + " / " + (int) data.getMaxMana()));
                player.m_213846_(Component.m_237113_("§e💪 Força: §f" + data.getStatForce()));
                player.m_213846_(Component.m_237113_("§9🛡 Defesa: §f" + data.getStatDefense()));
                player.m_213846_(Component.m_237113_("§a⚡ Velocidade: §f" + data.getStatSpeed()));
                player.m_213846_(Component.m_237113_("§d🧠 Controle: §f" + data.getStatControl()));
                player.m_213846_(Component.m_237113_("§7Pontos disponíveis: §f" + data.getUnspentPoints()));
                player.m_213846_(Component.m_237113_("§8§m                                        "));
            });
        });
        // Marks the packet handled straight away; the chat messages are sent later, when the
        // queued work runs.
        ctx.setPacketHandled(true);
    }
}
