// Plain stand-in for Minecraft's net.minecraft.world.level.block.Block: only what the mod calls, for running it here.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class Block extends BlockBehaviour implements net.minecraft.world.level.ItemLike {
    private static final List<BlockState> STATE_IDS = new ArrayList<>();

    private final BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this, properties);
        synchronized (STATE_IDS) {
            STATE_IDS.add(defaultState);
        }
    }

    // getId: the state's number, as sent in level events
    public static int m_49956_(BlockState state) {
        // Ids follow the order blocks were built, one per block; the game numbers every state of
        // every block. Both give -1 for an unknown state.
        synchronized (STATE_IDS) {
            return STATE_IDS.indexOf(state);
        }
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    @Override
    public net.minecraft.world.item.Item m_5456_() {
        return net.minecraft.world.item.Item.m_41439_(this);
    }

    // getFluidState
    public FluidState m_5888_(BlockState state) {
        return Fluids.f_76191_.m_76145_();
    }

    @Override
    public String toString() {
        Object id = BuiltInRegistries.f_256975_.m_7981_(this);
        return id != null ? id.toString() : getClass().getSimpleName();
    }
}
