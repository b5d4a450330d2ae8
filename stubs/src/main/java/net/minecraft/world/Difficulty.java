// Plain stand-in for Minecraft's net.minecraft.world.Difficulty: only what the mod calls, for running it here.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
