// Plain stand-in for Forge's net.minecraftforge.event.server.ServerStoppingEvent: only what the mod calls, for running it here.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppingEvent extends ServerLifecycleEvent {
    public ServerStoppingEvent(MinecraftServer server) {
        super(server);
    }
}
