// Plain stand-in for Minecraft's net.minecraft.world.InteractionHand: only what the mod calls, for running it here.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND;
}
