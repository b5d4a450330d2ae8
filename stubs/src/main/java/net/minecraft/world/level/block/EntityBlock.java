// Plain stand-in for Minecraft's net.minecraft.world.level.block.EntityBlock: only what the mod calls, for running it here.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

// A block that keeps a block entity: the level makes it when the block is set.
public interface EntityBlock {
    // newBlockEntity
    @Nullable
    BlockEntity m_142194_(BlockPos pos, BlockState state);
}
