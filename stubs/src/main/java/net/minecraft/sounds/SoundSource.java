// Plain stand-in for Minecraft's net.minecraft.sounds.SoundSource: only what the mod calls, for running it here.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER,
    WEATHER,
    BLOCKS,
    HOSTILE,
    NEUTRAL,
    PLAYERS,
    AMBIENT;
}
