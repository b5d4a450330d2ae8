/*
 * Carries a character id from client to server. On the server, handle checks the id against the
 * Character enum and then, through the PLAYER_POWER capability, stores it as the selected
 * character and writes that character's default loadout from PowerBootstrap into the equipped
 * slots. encode and decode each move a single string, so their order cannot drift. All state
 * changes happen inside the task queued by handle, not on the network thread.
 */
package com.example.examplemod.network;

import com.example.examplemod.power.ModCapabilities;
import com.example.examplemod.power.PowerBootstrap;
import com.mojang.logging.LogUtils;

import java.util.Arrays;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.slf4j.Logger;

/**
 * Cliente → Servidor.
 * Define o personagem selecionado e equipa o loadout padrão dele.
 */
public class SelectCharacterPacket {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Id as sent by the client; it is checked with Character.fromId before any player state
     * changes.
     */
    private final String characterId;

    public SelectCharacterPacket(String characterId) {
        this.characterId = characterId;
    }

    public static void encode(SelectCharacterPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.characterId);
    }

    public static SelectCharacterPacket decode(FriendlyByteBuf buf) {
        return new SelectCharacterPacket(buf.m_130277_());
    }

    public static void handle(SelectCharacterPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Work is queued so capability and player state are touched on the main server thread; the
        // sender is read inside the task, where it may be null.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();

            LOGGER.info("[DEBUG] SelectCharacterPacket recebido no servidor. player={}, characterId={}", player, msg.characterId);

            if (player == null) {
                LOGGER.warn("[DEBUG] player é null, abortando");
                return;
            }
            // Rejecting unknown ids here keeps an arbitrary client string from being stored as the
            // selected character or passed to getDefaultLoadout.
            if (com.example.examplemod.character.Character.fromId(msg.characterId) == null) {
                LOGGER.warn("[DEBUG] characterId '{}' não bateu com nenhum Character do enum", msg.characterId);
                return;
            }

            // resolve() turns the LazyOptional into a java.util.Optional, so a missing capability
            // reaches the else branch and is logged instead of being silently skipped.
            player.getCapability(ModCapabilities.PLAYER_POWER).resolve().ifPresentOrElse(data -> {
                data.setSelectedCharacter(msg.characterId);
                String[] loadout = PowerBootstrap.getDefaultLoadout(msg.characterId);
                LOGGER.info("[DEBUG] loadout padrão pra '{}': {}", msg.characterId, Arrays.toString(loadout));
                // Slots are written by index from 0 to loadout.length - 1, so slots past the end
                // of the loadout keep their old contents; a two-entry loadout rewrites only slots
                // 0 and 1.
                for (int i = 0; i < loadout.length; i++) {
                    data.setEquippedPower(i, loadout[i]);
                }
                // Confirma estado após escrita
                LOGGER.info("[DEBUG] slots equipados após setSelectedCharacter: {}",
                    Arrays.toString(new String[]{
                        data.getEquippedPower(0), data.getEquippedPower(1),
                        data.getEquippedPower(2), data.getEquippedPower(3)
                    }));
            }, () -> LOGGER.warn("[DEBUG] player não tem a capability ModCapabilities.PLAYER_POWER!"));
        });
        // Called right after queuing, so the packet counts as handled whether or not the queued
        // checks later pass.
        ctx.setPacketHandled(true);
    }
}
