// Plain stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket: only what the mod calls, for running it here.
package net.minecraft.network.protocol.game;

import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.lighting.LevelLightEngine;

import java.util.BitSet;

// Carries the chunk whose blocks and biomes the client should take again; light is not modelled.
public class ClientboundLevelChunkWithLightPacket implements net.minecraft.network.protocol.Packet {
    private final LevelChunk chunk;

    public ClientboundLevelChunkWithLightPacket(LevelChunk chunk, LevelLightEngine light, BitSet skyChanged, BitSet blockChanged) {
        this.chunk = chunk;
    }

    public LevelChunk getChunk() {
        return chunk;
    }
}
