// Plain stand-in for Minecraft's net.minecraft.util.FormattedCharSequence: only what the mod calls, for running it here.
package net.minecraft.util;

// One line of text ready to draw; the stand-in keeps it as its plain text.
@FunctionalInterface
public interface FormattedCharSequence {
    String text();

    static FormattedCharSequence of(String text) {
        return () -> text;
    }
}
