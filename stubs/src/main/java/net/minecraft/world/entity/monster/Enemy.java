// Plain stand-in for Minecraft's net.minecraft.world.entity.monster.Enemy: only what the mod calls, for running it here.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
