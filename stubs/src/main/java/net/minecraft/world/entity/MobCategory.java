// Plain stand-in for Minecraft's net.minecraft.world.entity.MobCategory: only what the mod calls, for running it here.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC
}
