// Plain stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: only what the mod calls, for running it here.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

// Every packet is written as its id (VarInt) then its payload by its encoder; the receiving side reads it back with receive().
public class SimpleChannel {
    // Delivery to the other side is the host's: it gets the encoded packet and its target (null: to the server).
    public interface Transport {
        void send(SimpleChannel channel, @Nullable PacketDistributor.PacketTarget target, FriendlyByteBuf packet);
    }

    // Set by the host; while unset, packets are encoded and dropped.
    public static Transport transport;

    private record MessageType<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                  BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final Map<Integer, MessageType<?>> byId = new TreeMap<>();
    private final Map<Class<?>, MessageType<?>> byClass = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        MessageType<M> t = new MessageType<>(index, encoder, decoder, handler);
        if (byId.putIfAbsent(index, t) != null) throw new IllegalArgumentException("Duplicate packet id " + index);
        if (byClass.putIfAbsent(type, t) != null) throw new IllegalArgumentException("Packet class registered twice: " + type.getName());
    }

    public <M> void sendToServer(M message) {
        deliver(null, message);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        deliver(target, message);
    }

    private <M> void deliver(@Nullable PacketDistributor.PacketTarget target, M message) {
        FriendlyByteBuf packet = encode(message);
        if (transport != null) transport.send(this, target, packet);
    }

    @SuppressWarnings("unchecked")
    public <M> FriendlyByteBuf encode(M message) {
        MessageType<M> t = (MessageType<M>) byClass.get(message.getClass());
        if (t == null) throw new IllegalArgumentException("Unregistered packet " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(t.id());
        t.encoder().accept(message, buf);
        return buf;
    }

    // Decodes one packet and runs its handler, as the receiving side does.
    public void receive(FriendlyByteBuf packet, NetworkEvent.Context context) {
        int id = packet.m_130242_();
        MessageType<?> t = byId.get(id);
        if (t == null) throw new IllegalArgumentException("Unknown packet id " + id);
        handle(t, packet, context);
    }

    private static <M> void handle(MessageType<M> t, FriendlyByteBuf packet, NetworkEvent.Context context) {
        M message = t.decoder().apply(packet);
        t.handler().accept(message, () -> context);
    }
}
