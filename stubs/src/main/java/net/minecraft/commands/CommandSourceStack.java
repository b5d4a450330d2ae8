// Plain stand-in for Minecraft's net.minecraft.commands.CommandSourceStack: only what the mod calls, for running it here.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.function.Supplier;

// Who runs a command: a player (replies go to their chat) or the server console (replies are logged).
public class CommandSourceStack {
    private static final Logger LOGGER = LoggerFactory.getLogger("Server");
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException(Component.m_237113_("A player is required to run this command here"));
        return player;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        send(message.get());
    }

    public void m_81352_(Component message) {
        send(Component.m_237113_("").m_7220_(message).m_130940_(ChatFormatting.RED));
    }

    private void send(Component message) {
        if (player != null) player.m_213846_(message);
        else LOGGER.info(message.getString());
    }
}
