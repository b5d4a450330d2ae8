package com.example.examplemod.power.bond;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Wives that died while their owner was offline, keyed by the owner's UUID, stored under
 * DATA_NAME until the owner logs back in and BondEvents takes them off the owner's data.
 */
public class FallenWivesSavedData extends SavedData {
    private static final String DATA_NAME = "examplemod_fallen_wives";
    private CompoundTag fallen = new CompoundTag();

    /** Always read from the overworld's storage, like ReturnByDeathSavedData. */
    public static FallenWivesSavedData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(FallenWivesSavedData::load,
                FallenWivesSavedData::new, DATA_NAME);
    }

    public void add(UUID ownerId, UUID wifeId) {
        ListTag wives = fallen.m_128437_(ownerId.toString(), 8);
        wives.add(StringTag.m_129297_(wifeId.toString()));
        fallen.m_128365_(ownerId.toString(), wives);
        m_77762_();
    }

    /** The owner's fallen wives as UUID strings, removed from this data. */
    public ListTag take(UUID ownerId) {
        ListTag wives = fallen.m_128437_(ownerId.toString(), 8);
        fallen.m_128473_(ownerId.toString());
        m_77762_();
        return wives;
    }

    public static FallenWivesSavedData load(CompoundTag tag) {
        FallenWivesSavedData data = new FallenWivesSavedData();
        data.fallen = tag.m_128469_("Fallen");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128365_("Fallen", fallen);
        return tag;
    }
}
