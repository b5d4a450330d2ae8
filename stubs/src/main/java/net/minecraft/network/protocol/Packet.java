// Plain stand-in for Minecraft's net.minecraft.network.protocol.Packet: only what the mod calls, for running it here.
package net.minecraft.network.protocol;

public interface Packet {
}
