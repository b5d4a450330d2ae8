/*
 * A payload-free signal: encode writes nothing, decode builds a new instance, and handle queues
 * EmiliaIceFlashOverlay.triggerFlash on the client's main thread.
 */
package com.example.examplemod.network;

import com.example.examplemod.client.EmiliaIceFlashOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Servidor → Cliente. Triggers the Emilia ice flash. No payload.
 */
public class EmiliaIceFlashPacket {

    /**
     * Nothing is written, so decode must read nothing to keep the stream aligned.
     */
    public static void encode(EmiliaIceFlashPacket msg, FriendlyByteBuf buf) {
    }

    public static EmiliaIceFlashPacket decode(FriendlyByteBuf buf) {
        return new EmiliaIceFlashPacket();
    }

    public static void handle(EmiliaIceFlashPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The work runs on the main thread, and only on the client distribution.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> EmiliaIceFlashOverlay.triggerFlash()));
        ctx.setPacketHandled(true);
    }
}
