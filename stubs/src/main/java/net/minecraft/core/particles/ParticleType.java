// Plain stand-in for Minecraft's net.minecraft.core.particles.ParticleType: only what the mod calls, for running it here.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;

public abstract class ParticleType<T extends ParticleOptions> {
    // overrideLimiter: there is no particle limit here
    protected ParticleType(boolean overrideLimiter) {
    }

    @Override
    public String toString() {
        Object id = BuiltInRegistries.f_257034_.m_7981_(this);
        return id != null ? id.toString() : super.toString();
    }
}
