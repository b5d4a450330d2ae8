// Plain stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState: only what the mod calls, for running it here.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

// Blocks here have no properties (facing, layers...), so each block has exactly one state.
public class BlockState {
    private final Block block;
    private final BlockBehaviour.Properties props;

    public BlockState(Block block, BlockBehaviour.Properties props) {
        this.block = block;
        this.props = props;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60795_() {
        return props.isAir;
    }

    // getDestroySpeed: below 0 means unbreakable
    public float m_60800_(LevelReader level, BlockPos pos) {
        return props.destroyTime;
    }

    // isSolidRender: a full opaque cube
    public boolean m_60804_(LevelReader level, BlockPos pos) {
        return props.hasCollision && props.canOcclude;
    }

    /**
     * Collision is a full cube or nothing; the game asks each block for its shape.
     */
    public VoxelShape m_60812_(LevelReader level, BlockPos pos) {
        return props.hasCollision ? Shapes.m_83144_() : Shapes.m_83040_();
    }

    public double outlineHeight() {
        return props.outlineHeight;
    }

    /**
     * Any colliding block is sturdy on every face here; the game tests that face of its shape.
     */
    public boolean m_60783_(LevelReader level, BlockPos pos, Direction face) {
        return props.hasCollision;
    }

    public boolean m_60643_(LevelReader level, BlockPos pos, EntityType<?> type) {
        return m_60783_(level, pos, Direction.UP) && props.lightEmission < 14;
    }

    public int m_60791_() {
        return props.lightEmission;
    }

    public boolean m_247087_() {
        return props.replaceable;
    }

    public FluidState m_60819_() {
        return block.m_5888_(this);
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return BlockTags.contains(tag, block);
    }

    @Override
    public String toString() {
        return "Block{" + block + "}";
    }
}
