// Plain stand-in for Minecraft's net.minecraft.client.resources.DefaultPlayerSkin: only what the mod calls, for running it here.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    private static final ResourceLocation STEVE = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
    private static final ResourceLocation ALEX = new ResourceLocation("minecraft", "textures/entity/player/slim/alex.png");

    public static ResourceLocation m_118627_(UUID uuid) {
        return (uuid.hashCode() & 1) == 1 ? ALEX : STEVE;
    }

    public static String m_118629_(UUID uuid) {
        return (uuid.hashCode() & 1) == 1 ? "slim" : "default";
    }
}
