// Plain stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk: only what the mod calls, for running it here.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;

public class LevelChunk {
    private final ChunkPos pos;
    private final LevelChunkSection[] sections;
    private boolean unsaved;

    public LevelChunk(ChunkPos pos, int sectionCount, Holder<Biome> biome) {
        this.pos = pos;
        this.sections = new LevelChunkSection[sectionCount];
        // Each section starts with this one biome everywhere and stores no blocks.
        for (int i = 0; i < sectionCount; i++) sections[i] = new LevelChunkSection(biome);
    }

    public ChunkPos m_7697_() {
        return pos;
    }

    public LevelChunkSection[] m_7103_() {
        return sections;
    }

    // setUnsaved
    public void m_8092_(boolean unsaved) {
        this.unsaved = unsaved;
    }
}
