// Plain stand-in for Forge's net.minecraftforge.event.server.ServerLifecycleEvent: only what the mod calls, for running it here.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

// The server's start and stop events, each carrying the server.
public class ServerLifecycleEvent extends net.minecraftforge.eventbus.api.Event {
    private final MinecraftServer server;

    public ServerLifecycleEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
