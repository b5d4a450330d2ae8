/*
 * Captures and reapplies a player's checkpoint: dimension, position and facing, inventory,
 * experience, food, active effects, the level's day time and, on a server level, a terrain
 * snapshot around the player. saveCheckpoint builds a Checkpoint and stores it in the server-wide
 * saved data under the player's UUID, replacing any earlier one. restoreCheckpoint reads it back
 * by the same key and applies it without removing it, so repeated restores return to the same
 * point.
 */
package com.example.examplemod.character.subaru;

import java.util.ArrayList;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;

public final class ReturnByDeathManager {
    /**
     * Terrain radius for the one-argument saveCheckpoint; boss kills pass their own radius
     * instead.
     */
    public static final int DEFAULT_RADIUS = 32;

    private ReturnByDeathManager() {
    }

    public static boolean hasCheckpoint(ServerPlayer player) {
        return ReturnByDeathSavedData.get(player.m_20194_()).has(player.m_20148_());
    }

    public static void saveCheckpoint(ServerPlayer player) {
        saveCheckpoint(player, DEFAULT_RADIUS);
    }

    public static void saveCheckpoint(ServerPlayer player, int radius) {
        ReturnByDeathSavedData.Checkpoint cp = new ReturnByDeathSavedData.Checkpoint();
        cp.dimension = player.m_9236_().m_46472_();
        cp.x = player.m_20185_();
        cp.y = player.m_20186_();
        cp.z = player.m_20189_();
        cp.yRot = player.m_146908_();
        cp.xRot = player.m_146909_();
        CompoundTag inventoryTag = new CompoundTag();
        ListTag invList = player.m_150109_().m_36026_(new ListTag());
        inventoryTag.m_128365_("Inventory", invList);
        cp.inventoryTag = inventoryTag;
        cp.xpLevel = player.f_36078_;
        cp.xpProgress = player.f_36080_;
        cp.totalXp = player.f_36079_;
        cp.dayTime = player.m_9236_().m_46468_();
        CompoundTag foodTag = new CompoundTag();
        player.m_36324_().m_38719_(foodTag);
        cp.foodDataTag = foodTag;
        cp.effects = new ArrayList<>();
        for (MobEffectInstance effect : player.m_21220_()) {
            // Each effect is copied so that later ticking of the live effects doesn't shorten the
            // stored durations.
            cp.effects.add(new MobEffectInstance(effect));
        }
        cp.radius = radius;
        // Off a server level the snapshot fields stay null, and restoreCheckpoint then skips the
        // terrain restore.
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            WorldStateManager.Snapshot snapshot = WorldStateManager.saveSnapshot(serverLevel, player.m_20183_(), radius);
            cp.snapshotOrigin = snapshot.origin();
            cp.snapshotTag = snapshot.templateTag();
        }
        ReturnByDeathSavedData.get(player.m_20194_()).put(player.m_20148_(), cp);
    }

    public static void restoreCheckpoint(ServerPlayer player) {
        ReturnByDeathSavedData.Checkpoint cp = ReturnByDeathSavedData.get(player.m_20194_()).get(player.m_20148_());
        if (cp == null) {
            return;
        }
        // A missing checkpoint or a dimension the server no longer has ends the restore with
        // nothing changed.
        ServerLevel targetLevel = player.m_20194_().m_129880_(cp.dimension);
        if (targetLevel == null) {
            return;
        }
        player.m_8999_(targetLevel, cp.x, cp.y, cp.z, cp.yRot, cp.xRot);
        // Clearing first keeps items picked up since the save from surviving the restore.
        player.m_150109_().m_6211_();
        ListTag invList = cp.inventoryTag.m_128437_("Inventory", 10);
        player.m_150109_().m_36035_(invList);
        player.f_36078_ = cp.xpLevel;
        player.f_36080_ = cp.xpProgress;
        player.f_36079_ = cp.totalXp;
        // Adding zero experience pushes the restored values to the client
        player.m_6756_(0);
        player.m_36324_().m_38715_(cp.foodDataTag);
        player.m_21219_();
        for (MobEffectInstance effect : cp.effects) {
            player.m_7292_(new MobEffectInstance(effect));
        }
        targetLevel.m_8615_(cp.dayTime);
        // Full health and switching invulnerability back off undo the state SubaruDeathEvents set
        // when it cancelled the death.
        player.m_21153_(player.m_21233_());
        player.m_20331_(false);
        if (cp.snapshotOrigin != null && cp.snapshotTag != null) {
            WorldStateManager.restoreSnapshot(targetLevel, cp.snapshotOrigin, cp.radius, cp.snapshotTag);
        }
    }
}
