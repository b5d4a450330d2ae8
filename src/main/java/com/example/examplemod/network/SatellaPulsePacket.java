/*
 * A payload-free signal: encode writes nothing, decode builds a new instance, and handle queues
 * SatellaPresenceOverlay.triggerPulse on the client's main thread.
 */
package com.example.examplemod.network;

import com.example.examplemod.client.SatellaPresenceOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Servidor → Cliente. Triggers the Satella presence pulse. No payload.
 */
public class SatellaPulsePacket {

    /**
     * With nothing written, decode must read nothing, or later data in the stream would be
     * misaligned.
     */
    public static void encode(SatellaPulsePacket msg, FriendlyByteBuf buf) {
    }

    public static SatellaPulsePacket decode(FriendlyByteBuf buf) {
        return new SatellaPulsePacket();
    }

    public static void handle(SatellaPulsePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The pulse starts on the main thread, and only on the client distribution.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> SatellaPresenceOverlay.triggerPulse()));
        ctx.setPacketHandled(true);
    }
}
