/*
 * Sets up the mod's single network channel, registers every packet type on it, and offers helpers
 * that send server-to-client effect packets. register gives the messages ids 0 to 10 in call
 * order, so the order and the number of calls must be the same on client and server, and the
 * method should run once; a second call would continue counting from 11. Both sides accept a
 * connection only when the other side reports the same PROTOCOL_VERSION. The two NEAR helpers
 * reach players within range of a point in the given level's dimension, and the PLAYER helpers
 * reach one player.
 */
package com.example.examplemod.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {

    /**
     * Used both as this side's version and in the equality checks for client and server, so
     * changing it rejects peers that still report the old value.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("examplemod", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Static counter read by nextId; each registration uses the current value and then increments
     * it.
     */
    private static int packetId = 0;

    private static int nextId() {
        return packetId++;
    }

    public static void register() {
        // Gets id 0; because ids follow call order, inserting a registration above an existing one
        // shifts the ids of every message after it.
        CHANNEL.registerMessage(nextId(),
                SelectCharacterPacket.class,
                SelectCharacterPacket::encode,
                SelectCharacterPacket::decode,
                SelectCharacterPacket::handle);

        CHANNEL.registerMessage(nextId(),
                ActivatePowerPacket.class,
                ActivatePowerPacket::encode,
                ActivatePowerPacket::decode,
                ActivatePowerPacket::handle);

        CHANNEL.registerMessage(nextId(),
                SyncPowerDataPacket.class,
                SyncPowerDataPacket::encode,
                SyncPowerDataPacket::decode,
                SyncPowerDataPacket::handle);

        CHANNEL.registerMessage(nextId(),
                CameraShakePacket.class,
                CameraShakePacket::encode,
                CameraShakePacket::decode,
                CameraShakePacket::handle);

        CHANNEL.registerMessage(nextId(),
                OpenStatsPacket.class,
                OpenStatsPacket::encode,
                OpenStatsPacket::decode,
                OpenStatsPacket::handle);

        CHANNEL.registerMessage(nextId(),
                SpendStatPointPacket.class,
                SpendStatPointPacket::encode,
                SpendStatPointPacket::decode,
                SpendStatPointPacket::handle);

        CHANNEL.registerMessage(nextId(),
                ResetStatsPacket.class,
                ResetStatsPacket::encode,
                ResetStatsPacket::decode,
                ResetStatsPacket::handle);

        CHANNEL.registerMessage(nextId(),
                SelectRacePacket.class,
                SelectRacePacket::encode,
                SelectRacePacket::decode,
                SelectRacePacket::handle);

        CHANNEL.registerMessage(nextId(),
                SatellaPulsePacket.class,
                SatellaPulsePacket::encode,
                SatellaPulsePacket::decode,
                SatellaPulsePacket::handle);

        CHANNEL.registerMessage(nextId(),
                EmiliaIceFlashPacket.class,
                EmiliaIceFlashPacket::encode,
                EmiliaIceFlashPacket::decode,
                EmiliaIceFlashPacket::handle);

        CHANNEL.registerMessage(nextId(),
                ReturnByDeathPacket.class,
                ReturnByDeathPacket::encode,
                ReturnByDeathPacket::decode,
                ReturnByDeathPacket::handle);
    }

    /**
     * The target point is built from x, y, z, range and the level's dimension key, so the range is
     * measured around that point only within that level.
     */
    public static void sendCameraShake(ServerLevel level, double x, double y, double z, double range, int durationTicks, float intensity) {
        CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(x, y, z, range, level.m_46472_())),
                new CameraShakePacket(durationTicks, intensity)
        );
    }

    public static void sendSatellaPulse(ServerLevel level, double x, double y, double z, double range) {
        CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(x, y, z, range, level.m_46472_())),
                new SatellaPulsePacket()
        );
    }

    /**
     * Sent only to the given player, unlike the NEAR helpers above.
     */
    public static void sendIceFlash(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new EmiliaIceFlashPacket());
    }

    public static void sendReturnByDeath(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ReturnByDeathPacket());
    }
}
