// Plain stand-in for Minecraft's net.minecraft.ChatFormatting: only what the mod calls, for running it here.
package net.minecraft;

public enum ChatFormatting {
    DARK_PURPLE('5'),
    GRAY('7'),
    RED('c'),
    WHITE('f'),
    BOLD('l'),
    ITALIC('o');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
