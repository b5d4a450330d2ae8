// Plain stand-in for Minecraft's net.minecraft.world.entity.MobSpawnType: only what the mod calls, for running it here.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, COMMAND, SPAWN_EGG, MOB_SUMMONED
}
