// Plain stand-in for Minecraft's net.minecraft.world.entity.MobType: only what the mod calls, for running it here.
package net.minecraft.world.entity;

public class MobType {
    public static final MobType f_21640_ = new MobType();
}
