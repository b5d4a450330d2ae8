// Plain stand-in for Minecraft's net.minecraft.world.entity.SpawnGroupData: only what the mod calls, for running it here.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
