/*
 * Writes the frozen-zone biome into one 4-by-4-block column through every section of a chunk, and
 * in a separate call resends whole chunks to nearby players. Biome edits stay on the server until
 * resyncChunks is given the changed chunks, which the caller collects.
 */
package com.example.examplemod.character.emilia;

import com.example.examplemod.world.ModBiomes;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.PalettedContainer;

/**
 * Utility responsible for applying the {@link ModBiomes#EMILIA_FROZEN_ZONE}
 * biome to world columns and forcing clients to refresh any viewed chunks.
 */
public final class EmiliaBiomeFreezer {

    private EmiliaBiomeFreezer() {
    }

    public static void freezeBiomeColumn(ServerLevel level, BlockPos columnXZ) {
        Holder<Biome> frozenBiome = level.m_9598_()
                .m_175515_(Registries.f_256952_)
                .m_246971_(ModBiomes.EMILIA_FROZEN_ZONE);

        LevelChunk chunk = level.m_6325_(columnXZ.m_123341_() >> 4, columnXZ.m_123343_() >> 4);

        // Turns the block coordinate into a 4-block biome cell and keeps that cell's index within
        // the chunk: x = 37 gives cell 9, index 1; x = -1 gives index 3.
        int bx = QuartPos.m_175400_(columnXZ.m_123341_()) & 3;
        int bz = QuartPos.m_175400_(columnXZ.m_123343_()) & 3;

        // Writing by 0 to 3 in every section covers the column's full height, four cells per
        // section.
        for (LevelChunkSection section : chunk.m_7103_()) {
            @SuppressWarnings("unchecked")
            PalettedContainer<Holder<Biome>> biomes =
                    (PalettedContainer<Holder<Biome>>)(Object)section.m_187996_();
            for (int by = 0; by < 4; by++) {
                biomes.m_156470_(bx, by, bz, frozenBiome);
            }
        }

        // Marks the chunk as changed so the edit is saved.
        chunk.m_8092_(true);
    }

    public static void resyncChunks(ServerLevel level, Set<ChunkPos> touchedChunks) {
        int viewDistance = level.m_7654_().m_6846_().m_11312_();
        for (ChunkPos chunkPos : touchedChunks) {
            LevelChunk chunk = level.m_6325_(chunkPos.f_45578_, chunkPos.f_45579_);
            ClientboundLevelChunkWithLightPacket packet = new ClientboundLevelChunkWithLightPacket(
                    chunk,
                    level.m_5518_(),
                    null,
                    null
            );
            for (ServerPlayer player : level.m_6907_()) {
                // One packet per chunk is shared by all players whose chunk is within view
                // distance.
                if (player.m_146902_().m_45594_(chunkPos) <= viewDistance) {
                    player.f_8906_.m_9829_(packet);
                }
            }
        }
    }
}
