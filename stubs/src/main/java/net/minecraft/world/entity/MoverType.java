// Plain stand-in for Minecraft's net.minecraft.world.entity.MoverType: only what the mod calls, for running it here.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
