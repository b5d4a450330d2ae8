/*
 * Creates a deferred particle-type register under the examplemod namespace with two simple types,
 * satella_smoke and shamak_smoke. get() on either RegistryObject works only after PARTICLE_TYPES
 * has been registered with the mod event bus and registration has run.
 */
package com.example.examplemod.effects;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "examplemod");

    public static final RegistryObject<SimpleParticleType> SATELLA_SMOKE =
            PARTICLE_TYPES.register("satella_smoke", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> SHAMAK_SMOKE =
            PARTICLE_TYPES.register("shamak_smoke", () -> new SimpleParticleType(false));

    private ModParticles() {}
}
