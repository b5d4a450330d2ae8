/*
 * Carries a client request to use the power in one slot, with a flag for whether shift was held.
 * encode and decode write and read the slot and then the flag, in the same order. handle runs on
 * the server's main thread through enqueueWork: it rejects a missing sender or an out-of-range
 * slot, then reads the player's power data. If the request is for the bond slot with shift held,
 * the power is activated by its fixed id, but only for the "regulus" character; otherwise the
 * power equipped in that slot is activated through PowerRegistry.
 */
package com.example.examplemod.network;

import com.example.examplemod.power.ModCapabilities;
import com.example.examplemod.power.PlayerPowerData;
import com.example.examplemod.power.PowerRegistry;
import com.mojang.logging.LogUtils;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.slf4j.Logger;

public class ActivatePowerPacket {

    private static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * Must match BOND_TRIGGER_SLOT in PowerInputHandler, which decides when the client sends
     * shiftHeld as true.
     */
    private static final int BOND_TRIGGER_SLOT = 4;
    private static final String BOND_POWER_ID = "regulus_bond";

    private final int slot;
    private final boolean shiftHeld;

    public ActivatePowerPacket(int slot) {
        this(slot, false);
    }

    public ActivatePowerPacket(int slot, boolean shiftHeld) {
        this.slot = slot;
        this.shiftHeld = shiftHeld;
    }

    public static void encode(ActivatePowerPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.slot);
        buf.writeBoolean(msg.shiftHeld);
    }

    public static ActivatePowerPacket decode(FriendlyByteBuf buf) {
        // Reads in the same order encode writes; swapping the two reads would corrupt both fields.
        int slot = buf.m_130242_();
        boolean shiftHeld = buf.readBoolean();
        return new ActivatePowerPacket(slot, shiftHeld);
    }

    public static void handle(ActivatePowerPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            LOGGER.info("[DEBUG] ActivatePowerPacket recebido, slot={}, shift={}", msg.slot, msg.shiftHeld);
            ServerPlayer player = ctx.getSender();
            if (player == null) {
                LOGGER.warn("[DEBUG] player e null");
                return;
            }
            // The slot comes from the client, so it is bounds-checked against SLOT_COUNT before it
            // is used as an index into the data.
            if (msg.slot < 0 || msg.slot >= PlayerPowerData.SLOT_COUNT) {
                LOGGER.warn("[DEBUG] slot invalido: {}", msg.slot);
                return;
            }
            player.getCapability(ModCapabilities.PLAYER_POWER).resolve().ifPresentOrElse(data -> {
                boolean ativou;
                
                if (msg.slot == BOND_TRIGGER_SLOT && msg.shiftHeld) {
                    
                    // Checked again on the server even though the client already checks it,
                    // because the client only consults its own cache. For other characters the
                    // request is dropped and does not fall back to the slot's power.
                    if (!"regulus".equals(data.getSelectedCharacter())) {
                        LOGGER.info("[DEBUG] Shift+G bloqueado - personagem '{}' nao e Regulus", data.getSelectedCharacter());
                        return;
                    }
                    
                    LOGGER.info("[DEBUG] ativando direto por id: {}", BOND_POWER_ID);
                    ativou = PowerRegistry.tryActivateById(player, player.m_9236_(), data, BOND_POWER_ID);
                } else {
                    
                    LOGGER.info("[DEBUG] powerId no slot {}: '{}'", msg.slot, data.getEquippedPower(msg.slot));
                    ativou = PowerRegistry.tryActivate(player, player.m_9236_(), data, msg.slot);
                }
                
                LOGGER.info("[DEBUG] tryActivate retornou: {}", ativou);
            }, () -> LOGGER.warn("[DEBUG] player sem capability PLAYER_POWER!"));
        });
        // Called outside the queued lambda, so the packet is marked handled at once, before the
        // queued work runs.
        ctx.setPacketHandled(true);
    }
}
