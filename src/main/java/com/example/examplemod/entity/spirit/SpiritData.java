/*
 * Holds a spirit's element, age counter, unseen-player counter, optional owner UUID and contract
 * level, and converts them to and from a CompoundTag. SpiritEntity owns one instance, advances its
 * counters, checks it for despawn and saves it under its own key, while SpiritIdleGoal resets the
 * unseen counter.
 */
package com.example.examplemod.entity.spirit;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

/**
 * Pure data class — no Minecraft Entity dependency.
 * Holds all spirit-specific simulation state.
 */
public class SpiritData {

    private SpiritElement element;
    private int ageTicks;
    private int ticksSinceSawPlayer;
    private UUID ownerUUID;
    private int contractLevel;

    public SpiritData(SpiritElement element) {
        this.element = element;
        this.ageTicks = 0;
        this.ticksSinceSawPlayer = 0;
        // A null owner means unowned; SpiritEntity's despawn check applies only then.
        this.ownerUUID = null;
        this.contractLevel = 0;
    }

    public SpiritElement getElement() { return element; }
    public void setElement(SpiritElement element) { this.element = element; }

    public int getAgeTicks() { return ageTicks; }
    public void incrementAge() { this.ageTicks++; }

    public int getTicksSinceSawPlayer() { return ticksSinceSawPlayer; }
    public void resetTicksSinceSawPlayer() { this.ticksSinceSawPlayer = 0; }
    public void incrementTicksSinceSawPlayer() { this.ticksSinceSawPlayer++; }

    public boolean hasOwner() { return ownerUUID != null; }
    public UUID getOwnerUUID() { return ownerUUID; }
    public void setOwnerUUID(UUID ownerUUID) { this.ownerUUID = ownerUUID; }

    public int getContractLevel() { return contractLevel; }
    public void setContractLevel(int contractLevel) { this.contractLevel = contractLevel; }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // The element is stored by ordinal, so reordering the SpiritElement constants changes
        // which element older saves load as.
        tag.m_128405_("Element", element.ordinal());
        tag.m_128405_("AgeTicks", ageTicks);
        tag.m_128405_("TicksSinceSawPlayer", ticksSinceSawPlayer);
        tag.m_128405_("ContractLevel", contractLevel);
        // The owner key is written only when set, and load restores the UUID only when the key is
        // present, so an unowned spirit stays unowned across a save.
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
        return tag;
    }

    public static SpiritData load(CompoundTag tag) {
        SpiritElement element = SpiritElement.byId(tag.m_128451_("Element"));
        SpiritData data = new SpiritData(element);
        // The fields are assigned directly instead of through the increment methods, so saved
        // counters are restored exactly.
        data.ageTicks = tag.m_128451_("AgeTicks");
        data.ticksSinceSawPlayer = tag.m_128451_("TicksSinceSawPlayer");
        data.contractLevel = tag.m_128451_("ContractLevel");
        if (tag.m_128403_("OwnerUUID")) data.ownerUUID = tag.m_128342_("OwnerUUID");
        return data;
    }
}
