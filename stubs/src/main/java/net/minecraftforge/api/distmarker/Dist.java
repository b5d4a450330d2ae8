// Plain stand-in for Forge's net.minecraftforge.api.distmarker.Dist: only what the mod calls, for running it here.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
