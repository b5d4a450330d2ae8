// Plain stand-in for Minecraft's net.minecraft.world.level.biome.Biomes: the keys of the built-in biomes the stand-in uses.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    public static final ResourceKey<Biome> f_48202_ = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("minecraft", "plains"));

    private Biomes() {
    }
}
