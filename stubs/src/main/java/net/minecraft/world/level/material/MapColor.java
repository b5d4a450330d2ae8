// Plain stand-in for Minecraft's net.minecraft.world.level.material.MapColor: only what the mod calls, for running it here.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor f_283947_ = new MapColor(11, 0x707070);

    private final int id;
    private final int color;

    private MapColor(int id, int color) {
        this.id = id;
        this.color = color;
    }

    @Override
    public String toString() {
        return "MapColor[" + id + ", #" + Integer.toHexString(color) + "]";
    }
}
