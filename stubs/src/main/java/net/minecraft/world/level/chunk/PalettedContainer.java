// Plain stand-in for Minecraft's net.minecraft.world.level.chunk.PalettedContainer: only what the mod calls, for running it here.
package net.minecraft.world.level.chunk;

import java.util.Arrays;

// A 4x4x4 grid of values (a section's biome cells), stored as a flat array.
public class PalettedContainer<T> {
    private final Object[] cells = new Object[64];

    public PalettedContainer(T initial) {
        Arrays.fill(cells, initial);
    }

    private static int index(int x, int y, int z) {
        return (y << 4) | (z << 2) | x;
    }

    @SuppressWarnings("unchecked")
    public T m_63087_(int x, int y, int z) {
        return (T) cells[index(x, y, z)];
    }

    // getAndSetUnchecked
    public T m_156470_(int x, int y, int z, T value) {
        T old = m_63087_(x, y, z);
        cells[index(x, y, z)] = value;
        return old;
    }
}
