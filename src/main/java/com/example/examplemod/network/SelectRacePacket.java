/*
 * Carries a race id from client to server. The handler looks the id up in RaceManager and, only if
 * the player has no race yet, stores it, recalculates stat attributes, refills health and mana,
 * removes race books from the inventory and sends a chat confirmation. Once hasSelectedRace is
 * true, later packets change nothing. All steps run in the server-thread task queued by handle.
 */
package com.example.examplemod.network;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.power.ModCapabilities;
import com.example.examplemod.power.PlayerStatAttributes;
import com.example.examplemod.race.Race;
import com.example.examplemod.race.RaceManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class SelectRacePacket {

    private final String raceId;

    public SelectRacePacket(String raceId) {
        this.raceId = raceId;
    }

    public static void encode(SelectRacePacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.raceId);
    }

    public static SelectRacePacket decode(FriendlyByteBuf buf) {
        return new SelectRacePacket(buf.m_130277_());
    }

    public static void handle(SelectRacePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            // An id unknown to RaceManager gives null, and the packet is dropped without any reply
            // to the client.
            Race race = RaceManager.get(msg.raceId);
            if (race == null) return;

            player.getCapability(ModCapabilities.PLAYER_POWER).ifPresent(data -> {
                if (data.hasSelectedRace()) {
                    return; // raça já escolhida — não altera escolha tomada
                }
                // The stored id comes from the looked-up Race object rather than from the raw
                // packet string.
                data.setRaceId(race.getId());
                // Stats-base + bônus da raça
                PlayerStatAttributes.recalculate(player, data);
                // Vida cheia após recalcular os atributos
                player.m_21153_(player.m_21233_());
                data.refillMana();

                // Consome o Livro de Raça do inventário
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    ItemStack stack = player.m_150109_().m_8020_(i);
                    // Every slot is checked and the loop does not stop at the first match, so each
                    // stack matching RACE_BOOK is consumed, however many there are.
                    if (stack.m_150930_(ExampleMod.RACE_BOOK.get())) {
                        stack.m_41774_(stack.m_41613_());
                    }
                }
                player.m_213846_(Component.m_237113_(
                    "§6§lVocê escolheu ser " + race.getDisplayName() + "!"));
            });
        });
        ctx.setPacketHandled(true);
    }
}
