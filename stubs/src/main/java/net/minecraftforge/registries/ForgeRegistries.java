// Plain stand-in for Forge's net.minecraftforge.registries.ForgeRegistries: only what the mod calls, for running it here.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;

public class ForgeRegistries {
    private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    // Blocks and particle types share the game's built-in registries, where the vanilla ones already are.
    public static final IForgeRegistry<Block> BLOCKS = wrap("block", BuiltInRegistries.f_256975_);
    public static final IForgeRegistry<Item> ITEMS = registry(new ResourceLocation("item"));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = registry(new ResourceLocation("entity_type"));
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = registry(new ResourceLocation("sound_event"));
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = wrap("particle_type", BuiltInRegistries.f_257034_);

    // The registry with this name (e.g. minecraft:creative_mode_tab), made on first use.
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> registry(ResourceLocation name) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(name, n -> new ForgeRegistry<>(n, new MappedRegistry<>(ResourceKey.m_135788_(n))));
    }

    private static synchronized <V> ForgeRegistry<V> wrap(String name, MappedRegistry<V> vanilla) {
        ForgeRegistry<V> r = new ForgeRegistry<>(new ResourceLocation(name), vanilla);
        REGISTRIES.put(r.getRegistryName(), r);
        return r;
    }

    // Fires RegisterEvent on the mod bus for every registry, as Forge orders them: blocks, items, then the rest by name.
    public static void postRegisterEvents(IEventBus modBus) {
        List<ForgeRegistry<?>> order;
        synchronized (ForgeRegistries.class) {
            order = new ArrayList<>(REGISTRIES.values());
        }
        order.sort(Comparator.comparing((ForgeRegistry<?> r) -> r == BLOCKS ? 0 : r == ITEMS ? 1 : 2)
                .thenComparing(r -> r.getRegistryName().toString()));
        for (ForgeRegistry<?> r : order) modBus.post(new RegisterEvent(r));
    }
}
