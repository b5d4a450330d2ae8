// Plain stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: only what the mod calls, for running it here.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

// The client's copy of a level: client-side, holding the client copies of the server's entities.
public class ClientLevel extends net.minecraft.world.level.Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }
}
