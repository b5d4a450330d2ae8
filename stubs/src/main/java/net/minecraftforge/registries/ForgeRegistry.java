// Plain stand-in for Forge's net.minecraftforge.registries.ForgeRegistry: one registry, ids to values and back, kept in the game's MappedRegistry.
package net.minecraftforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final MappedRegistry<V> registry;

    ForgeRegistry(ResourceLocation name, MappedRegistry<V> registry) {
        this.name = name;
        this.registry = registry;
    }

    public ResourceLocation getRegistryName() {
        return name;
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        // Writes straight into the MappedRegistry with no lock check, whereas Forge refuses
        // entries added after its registries are locked.
        registry.register(key, value);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return registry.m_7981_(value);
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        return registry.m_7745_(key);
    }

    public synchronized java.util.Set<ResourceLocation> getKeys() {
        return registry.m_6566_();
    }
}
