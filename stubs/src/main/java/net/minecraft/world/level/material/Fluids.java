// Plain stand-in for Minecraft's net.minecraft.world.level.material.Fluids: only what the mod calls, for running it here.
package net.minecraft.world.level.material;

public class Fluids {
    public static final Fluid f_76191_ = new Fluid("minecraft:empty");
    public static final Fluid f_76193_ = new Fluid("minecraft:water");
}
