// Plain stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem: only what the mod calls, for running it here.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor() {
        return shaderColor.clone();
    }

    // blending only matters to real drawing; the recorded colours keep their alpha
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }
}
