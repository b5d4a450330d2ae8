// Plain stand-in for Minecraft's net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer: only what the mod calls, for running it here.
package net.minecraft.client.renderer;

public class BlockEntityWithoutLevelRenderer {
}
