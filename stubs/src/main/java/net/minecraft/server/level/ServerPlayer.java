// Plain stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: only what the mod calls, for running it here.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer f_8924_;
    // Set by the host when the player logs in; chat and titles go through it.
    public ServerGamePacketListenerImpl f_8906_;
    private boolean disconnected;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, new BlockPos(0, 0, 0), 0.0F, profile);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public MinecraftServer m_20194_() {
        return f_8924_;
    }

    public boolean m_9232_() {
        return disconnected;
    }

    public void m_9230_() {
        disconnected = true;
    }

    @Override
    public void m_213846_(Component message) {
        if (f_8906_ != null) f_8906_.m_9829_(new ClientboundSystemChatPacket(message, false));
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        if (f_8906_ != null) f_8906_.m_9829_(new ClientboundSystemChatPacket(message, actionBar));
    }

    // Moves the player to another level (or within this one) at the given spot and rotation; as an absolute
    // teleport does on the client, it leaves the player at rest there.
    public void m_8999_(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
        m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
        ServerLevel from = m_284548_();
        if (target != from) {
            from.m_143261_(this, Entity.RemovalReason.CHANGED_DIMENSION);
            m_146912_();
            m_284535_(target);
            m_7678_(x, y, z, yRot, xRot);
            target.m_143334_(this);
        } else {
            m_7678_(x, y, z, yRot, xRot);
        }
        m_5616_(yRot);
    }
}
