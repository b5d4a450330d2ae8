// Plain stand-in for Minecraft's net.minecraft.world.level.block.Mirror: only what the mod calls, for running it here.
package net.minecraft.world.level.block;

public enum Mirror {
    NONE
}
