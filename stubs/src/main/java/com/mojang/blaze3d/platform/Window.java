// Plain stand-in for Minecraft's com.mojang.blaze3d.platform.Window: only what the mod calls, for running it here.
package com.mojang.blaze3d.platform;

public final class Window {
    private final int width;
    private final int height;
    private final int guiScale;

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public int m_85445_() {
        return (int) Math.ceil(width / (double) guiScale);
    }

    public int m_85446_() {
        return (int) Math.ceil(height / (double) guiScale);
    }
}
