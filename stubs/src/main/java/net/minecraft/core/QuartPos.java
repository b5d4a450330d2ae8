// Plain stand-in for Minecraft's net.minecraft.core.QuartPos: only what the mod calls, for running it here.
package net.minecraft.core;

public final class QuartPos {
    private QuartPos() {
    }

    // fromBlock: a biome cell is 4 blocks wide
    public static int m_175400_(int block) {
        return block >> 2;
    }
}
