/*
 * Persists every player's checkpoint as a map from UUID to Checkpoint, kept in the overworld's
 * data storage so that all dimensions share one copy. get(server) loads it through load on first
 * access, or creates an empty instance. put marks it dirty, so the game writes it back through the
 * save method, which nests each checkpoint under a PlayerId and Data pair in a Checkpoints list.
 * Checkpoint.save and Checkpoint.load convert one entry to and from NBT with matching keys, and
 * the snapshot keys appear only when a snapshot exists.
 */
package com.example.examplemod.character.subaru;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class ReturnByDeathSavedData extends SavedData {
    private static final String DATA_NAME = "examplemod_return_by_death";
    /**
     * Holds one entry per player; put replaces any existing checkpoint.
     */
    private final Map<UUID, Checkpoint> checkpoints = new HashMap<>();

    public static ReturnByDeathSavedData get(MinecraftServer server) {
        ServerLevel overworld = server.m_129783_();
        return overworld.m_8895_().m_164861_(ReturnByDeathSavedData::load,
                ReturnByDeathSavedData::new, DATA_NAME);
    }

    public Checkpoint get(UUID playerId) {
        return checkpoints.get(playerId);
    }

    public void put(UUID playerId, Checkpoint checkpoint) {
        checkpoints.put(playerId, checkpoint);
        // Marks the data dirty; without this call a new checkpoint would not be written at the
        // next save.
        m_77762_();
    }

    public boolean has(UUID playerId) {
        return checkpoints.containsKey(playerId);
    }

    public static ReturnByDeathSavedData load(CompoundTag tag) {
        ReturnByDeathSavedData data = new ReturnByDeathSavedData();
        // Type 10 selects compound entries. A missing or differently typed Checkpoints list reads
        // as empty, so load returns empty data.
        ListTag list = tag.m_128437_("Checkpoints", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            UUID playerId = entry.m_128342_("PlayerId");
            Checkpoint cp = Checkpoint.load(entry.m_128469_("Data"));
            data.checkpoints.put(playerId, cp);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<UUID, Checkpoint> entry : checkpoints.entrySet()) {
            CompoundTag wrapper = new CompoundTag();
            wrapper.m_128362_("PlayerId", entry.getKey());
            wrapper.m_128365_("Data", entry.getValue().save());
            list.add(wrapper);
        }
        tag.m_128365_("Checkpoints", list);
        return tag;
    }

    /**
     * The fields are package-private and set directly by ReturnByDeathManager. dimension must be
     * non-null before save runs, because save dereferences it.
     */
    public static class Checkpoint {
        ResourceKey<Level> dimension;
        double x;
        double y;
        double z;
        float yRot;
        float xRot;
        CompoundTag inventoryTag;
        int xpLevel;
        float xpProgress;
        int totalXp;
        long dayTime;
        CompoundTag foodDataTag;
        List<MobEffectInstance> effects = new ArrayList<>();
        int radius;
        /**
         * Both snapshot fields stay null when no terrain snapshot was taken; save and load treat
         * them as optional keys.
         */
        BlockPos snapshotOrigin;
        CompoundTag snapshotTag;

        public CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            // The dimension is stored as its resource location string and rebuilt as a dimension
            // registry key on load.
            tag.m_128359_("Dimension", dimension.m_135782_().toString());
            tag.m_128347_("X", x);
            tag.m_128347_("Y", y);
            tag.m_128347_("Z", z);
            tag.m_128350_("YRot", yRot);
            tag.m_128350_("XRot", xRot);
            tag.m_128365_("Inventory", inventoryTag);
            tag.m_128405_("XpLevel", xpLevel);
            tag.m_128350_("XpProgress", xpProgress);
            tag.m_128405_("TotalXp", totalXp);
            tag.m_128356_("DayTime", dayTime);
            tag.m_128365_("FoodData", foodDataTag);
            ListTag effectsList = new ListTag();
            for (MobEffectInstance effect : effects) {
                CompoundTag effectTag = new CompoundTag();
                effect.m_19555_(effectTag);
                effectsList.add(effectTag);
            }
            tag.m_128365_("Effects", effectsList);
            tag.m_128405_("Radius", radius);
            if (snapshotOrigin != null) {
                // The origin is split into three int keys. load rebuilds it only when SnapOriginX
                // exists, so all three keys must be written together.
                tag.m_128405_("SnapOriginX", snapshotOrigin.m_123341_());
                tag.m_128405_("SnapOriginY", snapshotOrigin.m_123342_());
                tag.m_128405_("SnapOriginZ", snapshotOrigin.m_123343_());
            }
            if (snapshotTag != null) {
                tag.m_128365_("Snapshot", snapshotTag);
            }
            return tag;
        }

        public static Checkpoint load(CompoundTag tag) {
            Checkpoint cp = new Checkpoint();
            cp.dimension = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(tag.m_128461_("Dimension")));
            cp.x = tag.m_128459_("X");
            cp.y = tag.m_128459_("Y");
            cp.z = tag.m_128459_("Z");
            cp.yRot = tag.m_128457_("YRot");
            cp.xRot = tag.m_128457_("XRot");
            // A missing compound key reads back as an empty tag rather than null, so an entry
            // without Inventory restores as an empty inventory.
            cp.inventoryTag = tag.m_128469_("Inventory");
            cp.xpLevel = tag.m_128451_("XpLevel");
            cp.xpProgress = tag.m_128457_("XpProgress");
            cp.totalXp = tag.m_128451_("TotalXp");
            cp.dayTime = tag.m_128454_("DayTime");
            cp.foodDataTag = tag.m_128469_("FoodData");
            cp.effects = new ArrayList<>();
            ListTag effectsList = tag.m_128437_("Effects", 10);
            for (int i = 0; i < effectsList.size(); i++) {
                // Effects the loader can't resolve come back null and are dropped instead of
                // failing the whole checkpoint.
                MobEffectInstance effect = MobEffectInstance.m_19560_(effectsList.m_128728_(i));
                if (effect != null) {
                    cp.effects.add(effect);
                }
            }
            // Missing numeric keys read as zero; for example, an absent Radius gives a radius of
            // 0.
            cp.radius = tag.m_128451_("Radius");
            if (tag.m_128441_("SnapOriginX")) {
                cp.snapshotOrigin = new BlockPos(tag.m_128451_("SnapOriginX"), tag.m_128451_("SnapOriginY"), tag.m_128451_("SnapOriginZ"));
            }
            if (tag.m_128441_("Snapshot")) {
                cp.snapshotTag = tag.m_128469_("Snapshot");
            }
            return cp;
        }
    }
}
