// Plain stand-in for Minecraft's net.minecraft.world.level.LevelAccessor: only what the mod calls, for running it here.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader {
    Difficulty m_46791_();

    // setBlock(pos, state, flags)
    boolean m_7731_(BlockPos pos, BlockState state, int flags);
}
