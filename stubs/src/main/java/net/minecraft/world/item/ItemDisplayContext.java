// Plain stand-in for Minecraft's net.minecraft.world.item.ItemDisplayContext: only what the mod calls, for running it here.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE,
    THIRD_PERSON_RIGHT_HAND;
}
