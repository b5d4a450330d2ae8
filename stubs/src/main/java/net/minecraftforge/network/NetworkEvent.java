// Plain stand-in for Forge's net.minecraftforge.network.NetworkEvent: only what the mod calls, for running it here.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent extends net.minecraftforge.eventbus.api.Event {
    // What a packet handler gets: who sent it (client to server only) and the receiving side's game thread.
    public static class Context {
        private final ServerPlayer sender;
        private final Executor gameThread;
        private boolean packetHandled;

        public Context(@Nullable ServerPlayer sender, Executor gameThread) {
            this.sender = sender;
            this.gameThread = gameThread;
        }

        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            return CompletableFuture.runAsync(work, gameThread);
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }
    }
}
