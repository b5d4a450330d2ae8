// Plain stand-in for Minecraft's net.minecraft.client.player.AbstractClientPlayer: only what the mod calls, for running it here.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
    protected AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, new BlockPos(0, 0, 0), 0.0F, profile);
    }

    // no skins are downloaded here, so every player wears a default one
    public ResourceLocation m_108560_() {
        return DefaultPlayerSkin.m_118627_(m_20148_());
    }

    // the model of the skin: "default" (wide arms) or "slim"
    public String m_108564_() {
        return DefaultPlayerSkin.m_118629_(m_20148_());
    }
}
