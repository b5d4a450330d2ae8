// Plain stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries: the vanilla blocks and particle types by id.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    /**
     * Only blocks and particle types exist here; the game's class holds many more.
     */
    public static final MappedRegistry<Block> f_256975_ = new MappedRegistry<>(Registries.f_256747_);
    public static final MappedRegistry<ParticleType<?>> f_257034_ = new MappedRegistry<>(
            ResourceKey.<ParticleType<?>>m_135788_(new ResourceLocation("minecraft", "particle_type")));
}
