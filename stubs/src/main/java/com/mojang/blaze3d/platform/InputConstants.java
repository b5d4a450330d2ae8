// Plain stand-in for Minecraft's com.mojang.blaze3d.platform.InputConstants: only what the mod calls, for running it here.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {
    }

    public enum Type {
        KEYSYM
    }
}
