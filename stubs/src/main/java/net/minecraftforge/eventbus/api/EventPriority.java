// Plain stand-in for Forge's net.minecraftforge.eventbus.api.EventPriority: only what the mod calls, for running it here.
package net.minecraftforge.eventbus.api;

// Listeners run in declaration order: HIGHEST first.
public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
