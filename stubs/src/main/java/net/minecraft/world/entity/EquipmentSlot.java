// Plain stand-in for Minecraft's net.minecraft.world.entity.EquipmentSlot: only what the mod calls, for running it here.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND
}
