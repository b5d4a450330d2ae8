// Plain stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity: only what the mod calls, for running it here.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.CompoundTag;

// The data a block keeps beside its state (a chest's items), made by its block when the block is set.
public abstract class BlockEntity {
    // load: reads back what saveAdditional wrote
    public void m_142466_(CompoundTag tag) {
    }

    // saveAdditional
    protected void m_183515_(CompoundTag tag) {
    }

    // saveWithoutMetadata: the block entity's own data, without its id and position
    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }
}
