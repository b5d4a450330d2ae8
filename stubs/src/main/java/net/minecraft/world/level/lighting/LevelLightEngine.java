// Plain stand-in for Minecraft's net.minecraft.world.level.lighting.LevelLightEngine: the light of a level, which here the level computes itself.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class LevelLightEngine {
    private final Level level;

    public LevelLightEngine(Level level) {
        this.level = level;
    }

    // getRawBrightness(pos, skyDarken)
    public int m_75831_(BlockPos pos, int skyDarken) {
        return level.m_45524_(pos, skyDarken);
    }
}
