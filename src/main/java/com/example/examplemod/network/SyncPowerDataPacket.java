/*
 * Mirrors the server's per-player power state to the client. The constructor holds a snapshot of
 * sixteen values, encode writes them, decode reads them back in exactly the same order, and handle
 * passes them to ClientPowerDataCache.update on the client. Per-slot data is interleaved: for each
 * of SLOT_COUNT slots the equipped power id is followed by its cooldown. Adding or reordering a
 * field means changing the constructor, encode, decode and the cache update together, or every
 * later field is read from the wrong bytes.
 */
package com.example.examplemod.network;

import com.example.examplemod.hud.ClientPowerDataCache;
import com.example.examplemod.power.PlayerPowerData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Servidor → Cliente. Espelha o PlayerPowerData: mana, personagem, slots,
 * pose, nível, pontos de atributo e stats.
 */
public class SyncPowerDataPacket {

    private final float mana;
    private final float maxMana;
    private final String selectedCharacter;
    /**
     * Must hold at least PlayerPowerData.SLOT_COUNT entries, because encode indexes it up to that
     * count; the constructor keeps the array reference as passed.
     */
    private final String[] equippedSlots;
    /**
     * Same length rule as equippedSlots; entry i is the cooldown paired with slot i.
     */
    private final int[] cooldownsRemaining;
    private final boolean swordDrawn;
    private final String activePoseId;
    private final int poseTicksRemaining;
    private final int poseDurationTicks;

    private final int level;
    private final int experience;
    private final int unspentPoints;
    private final int statForce;
    private final int statDefense;
    private final int statSpeed;
    private final int statControl;

    public SyncPowerDataPacket(float mana, float maxMana, String selectedCharacter,
                               String[] equippedSlots, int[] cooldownsRemaining,
                               boolean swordDrawn, String activePoseId,
                               int poseTicksRemaining, int poseDurationTicks,
                               int level, int experience, int unspentPoints,
                               int statForce, int statDefense, int statSpeed, int statControl) {
        this.mana = mana;
        this.maxMana = maxMana;
        this.selectedCharacter = selectedCharacter;
        this.equippedSlots = equippedSlots;
        this.cooldownsRemaining = cooldownsRemaining;
        this.swordDrawn = swordDrawn;
        this.activePoseId = activePoseId;
        this.poseTicksRemaining = poseTicksRemaining;
        this.poseDurationTicks = poseDurationTicks;
        this.level = level;
        this.experience = experience;
        this.unspentPoints = unspentPoints;
        this.statForce = statForce;
        this.statDefense = statDefense;
        this.statSpeed = statSpeed;
        this.statControl = statControl;
    }

    public static void encode(SyncPowerDataPacket msg, FriendlyByteBuf buf) {
        buf.writeFloat(msg.mana);
        buf.writeFloat(msg.maxMana);
        buf.m_130070_(msg.selectedCharacter);
        // Each slot's id and cooldown are written together rather than all ids first, so decode's
        // loop must keep the same pairing. With SLOT_COUNT slots this writes 2 × SLOT_COUNT values
        // between selectedCharacter and swordDrawn.
        for (int i = 0; i < PlayerPowerData.SLOT_COUNT; i++) {
            buf.m_130070_(msg.equippedSlots[i]);
            buf.m_130130_(msg.cooldownsRemaining[i]);
        }
        buf.writeBoolean(msg.swordDrawn);
        buf.m_130070_(msg.activePoseId);
        buf.m_130130_(msg.poseTicksRemaining);
        buf.m_130130_(msg.poseDurationTicks);
        buf.m_130130_(msg.level);
        buf.m_130130_(msg.experience);
        buf.m_130130_(msg.unspentPoints);
        buf.m_130130_(msg.statForce);
        buf.m_130130_(msg.statDefense);
        buf.m_130130_(msg.statSpeed);
        buf.m_130130_(msg.statControl);
    }

    /**
     * Reads in exactly encode's order. The slot count is not sent, so client and server must agree
     * on PlayerPowerData.SLOT_COUNT.
     */
    public static SyncPowerDataPacket decode(FriendlyByteBuf buf) {
        float mana = buf.readFloat();
        float maxMana = buf.readFloat();
        String character = buf.m_130277_();
        // Arrays are sized from the shared constant rather than from the buffer, which is why a
        // SLOT_COUNT mismatch shifts every field read after the slots.
        String[] slots = new String[PlayerPowerData.SLOT_COUNT];
        int[] cooldowns = new int[PlayerPowerData.SLOT_COUNT];
        for (int i = 0; i < PlayerPowerData.SLOT_COUNT; i++) {
            slots[i] = buf.m_130277_();
            cooldowns[i] = buf.m_130242_();
        }
        boolean swordDrawn = buf.readBoolean();
        String activePoseId = buf.m_130277_();
        int poseTicksRemaining = buf.m_130242_();
        int poseDurationTicks = buf.m_130242_();
        int level = buf.m_130242_();
        int experience = buf.m_130242_();
        int unspentPoints = buf.m_130242_();
        int statForce = buf.m_130242_();
        int statDefense = buf.m_130242_();
        int statSpeed = buf.m_130242_();
        int statControl = buf.m_130242_();
        return new SyncPowerDataPacket(mana, maxMana, character, slots, cooldowns, swordDrawn,
                activePoseId, poseTicksRemaining, poseDurationTicks,
                level, experience, unspentPoints, statForce, statDefense, statSpeed, statControl);
    }

    public static void handle(SyncPowerDataPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // DistExecutor.unsafeRunWhenOn runs the inner supplier only on the client dist, and the
        // nested lambda defers resolving the ClientPowerDataCache call until that check has
        // passed.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
            ClientPowerDataCache.update(msg.mana, msg.maxMana, msg.selectedCharacter,
                msg.equippedSlots, msg.cooldownsRemaining, msg.swordDrawn,
                msg.activePoseId, msg.poseTicksRemaining, msg.poseDurationTicks,
                msg.level, msg.experience, msg.unspentPoints,
                msg.statForce, msg.statDefense, msg.statSpeed, msg.statControl)
        ));
        // Marks the packet consumed once the update is queued; the cache write itself happens
        // later on the main thread.
        ctx.setPacketHandled(true);
    }
}
