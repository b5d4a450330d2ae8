// Plain stand-in for Forge's net.minecraftforge.network.PacketDistributor: only what the mod calls, for running it here.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

// Who a server packet goes to; the host's delivery reads the target.
public class PacketDistributor<T> {
    // One player.
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    // Every player in the point's dimension within r2 blocks of it.
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(this, input.get());
    }

    public record PacketTarget(PacketDistributor<?> distributor, Object target) {
    }

    public record TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
    }
}
