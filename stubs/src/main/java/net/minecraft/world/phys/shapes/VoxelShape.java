// Plain stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape: a block's shape, here a full cube or nothing.
package net.minecraft.world.phys.shapes;

public final class VoxelShape {
    private final boolean empty;

    VoxelShape(boolean empty) {
        this.empty = empty;
    }

    public boolean m_83281_() {
        return empty;
    }
}
