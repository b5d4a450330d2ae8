// Plain stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunkSection: only what the mod calls, for running it here.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

// A 16-block-high slice of a chunk; here it holds only the biomes (blocks live in the level).
public class LevelChunkSection {
    private final PalettedContainer<Holder<Biome>> biomes;

    public LevelChunkSection(Holder<Biome> biome) {
        this.biomes = new PalettedContainer<>(biome);
    }

    public PalettedContainer<Holder<Biome>> m_187996_() {
        return biomes;
    }
}
