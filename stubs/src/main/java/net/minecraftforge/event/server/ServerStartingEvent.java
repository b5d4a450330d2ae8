// Plain stand-in for Forge's net.minecraftforge.event.server.ServerStartingEvent: only what the mod calls, for running it here.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartingEvent extends ServerLifecycleEvent {
    public ServerStartingEvent(MinecraftServer server) {
        super(server);
    }
}
