// Plain stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSystemChatPacket: only what the mod calls, for running it here.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

// A system chat line; overlay means the action bar instead of the chat.
public record ClientboundSystemChatPacket(Component content, boolean overlay) implements net.minecraft.network.protocol.Packet {
}
