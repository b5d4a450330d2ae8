/*
 * A payload-free signal: encode writes nothing, decode builds a new instance, and handle queues
 * ReturnByDeathOverlay.trigger on the client's main thread.
 */
package com.example.examplemod.network;

import com.example.examplemod.client.ReturnByDeathOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Servidor → Cliente. Shows the Return by Death overlay. No payload.
 */
public class ReturnByDeathPacket {

    /**
     * With nothing written, decode must read nothing, or later data in the stream would be
     * misaligned.
     */
    public static void encode(ReturnByDeathPacket msg, FriendlyByteBuf buf) {
    }

    public static ReturnByDeathPacket decode(FriendlyByteBuf buf) {
        return new ReturnByDeathPacket();
    }

    public static void handle(ReturnByDeathPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The work is deferred to the main thread, and DistExecutor runs it only on the client.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ReturnByDeathOverlay.trigger()));
        ctx.setPacketHandled(true);
    }
}
