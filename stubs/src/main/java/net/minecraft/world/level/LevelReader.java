// Plain stand-in for Minecraft's net.minecraft.world.level.LevelReader: only what the mod calls, for running it here.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader {
    BlockState m_8055_(BlockPos pos);

    boolean m_5776_();

    int m_141937_();

    int m_6924_(Heightmap.Types type, int x, int z);

    // getBrightness(layer, pos): the raw light of one layer
    int m_45517_(LightLayer layer, BlockPos pos);

    // getRawBrightness(pos, skyDarken)
    int m_45524_(BlockPos pos, int skyDarken);

    // getMaxLocalRawBrightness: the light with the sky darkened by the time of day
    int m_46803_(BlockPos pos);

    // isUnobstructed: no other entity's box overlaps this one's
    boolean m_45784_(Entity entity);
}
