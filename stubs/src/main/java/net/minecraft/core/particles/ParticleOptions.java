// Plain stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions: only what the mod calls, for running it here.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_();
}
