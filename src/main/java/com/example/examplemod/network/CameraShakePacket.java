/*
 * Carries a shake duration and strength from server to client. encode writes the two values,
 * decode reads them back in the same order, and handle schedules RegulusCameraShake.start on the
 * client's main thread.
 */
package com.example.examplemod.network;

import com.example.examplemod.character.regulus.RegulusCameraShake;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Servidor → Cliente. Starts a camera shake of the given length and strength.
 */
public class CameraShakePacket {

    private final int durationTicks;
    private final float intensity;

    public CameraShakePacket(int durationTicks, float intensity) {
        this.durationTicks = durationTicks;
        this.intensity = intensity;
    }

    /**
     * The write order here must match the read order in decode, or the float would be read from
     * the wrong bytes.
     */
    public static void encode(CameraShakePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.durationTicks);
        buf.writeFloat(msg.intensity);
    }

    public static CameraShakePacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the duration is read before the intensity,
        // matching encode.
        return new CameraShakePacket(buf.m_130242_(), buf.readFloat());
    }

    public static void handle(CameraShakePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork moves the call onto the main game thread instead of the network thread.
        // DistExecutor then skips it unless running on the client.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
            RegulusCameraShake.start(msg.durationTicks, msg.intensity)
        ));
        // Marks the packet as handled so the network layer does not treat it as unhandled.
        ctx.setPacketHandled(true);
    }
}
