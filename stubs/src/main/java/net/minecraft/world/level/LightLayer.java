// Plain stand-in for Minecraft's net.minecraft.world.level.LightLayer: only what the mod calls, for running it here.
package net.minecraft.world.level;

public enum LightLayer {
    SKY, BLOCK
}
