/*
 * Holds a key naming the emilia_frozen_zone biome in the examplemod namespace; the key only names
 * the biome and registers nothing.
 */
package com.example.examplemod.world;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class ModBiomes {

    public static final ResourceKey<Biome> EMILIA_FROZEN_ZONE = ResourceKey.m_135785_(
            Registries.f_256952_,
            new ResourceLocation("examplemod", "emilia_frozen_zone")
    );

    private ModBiomes() {}
}
