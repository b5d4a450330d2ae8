// Plain stand-in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture: only what the mod calls, for running it here.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    // Packed (u | v << 16): u 0 = no white flash, v 10 = no red hurt tint.
    public static final int f_118083_ = 10 << 16;
}
