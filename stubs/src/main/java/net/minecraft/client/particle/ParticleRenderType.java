// Plain stand-in for Minecraft's net.minecraft.client.particle.ParticleRenderType: only what the mod calls, for running it here.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType f_107431_ = () -> "PARTICLE_SHEET_TRANSLUCENT";

    String name();
}
