// Plain stand-in for Forge's net.minecraftforge.client.event.RegisterParticleProvidersEvent: only what the mod calls, for running it here.
package net.minecraftforge.client.event;

import java.util.function.Function;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.registries.ForgeRegistries;

// Fired on the mod bus; providers go to the particle engine, which makes each from the type's sprite set.
public class RegisterParticleProvidersEvent extends net.minecraftforge.eventbus.api.Event {
    private final ParticleEngine particleEngine;

    public RegisterParticleProvidersEvent(ParticleEngine particleEngine) {
        this.particleEngine = particleEngine;
    }

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, Function<SpriteSet, ParticleProvider<T>> registration) {
        particleEngine.register(ForgeRegistries.PARTICLE_TYPES.getKey(type), type, registration);
    }
}
