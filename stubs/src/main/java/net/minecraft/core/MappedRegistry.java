// Plain stand-in for Minecraft's net.minecraft.core.MappedRegistry: a registry of values by id, in registration order.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * Takes a bare id and no lifecycle and never refuses for being frozen, unlike the game's
     * registry, which registers by ResourceKey and throws once frozen.
     */
    public Holder.Reference<T> register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration for " + id + " in " + key);
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.m_135785_(key, id), value);
        byId.put(id, ref);
        byValue.put(value, ref);
        return ref;
    }

    @Nullable
    @Override
    public ResourceLocation m_7981_(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.m_205785_().m_135782_();
    }

    @Nullable
    @Override
    public T m_7745_(ResourceLocation id) {
        Holder.Reference<T> ref = byId.get(id);
        return ref == null ? null : ref.m_203334_();
    }

    // keySet: the ids in registration order
    public java.util.Set<ResourceLocation> m_6566_() {
        return java.util.Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Holder.Reference<T> m_255043_(ResourceKey<T> id) {
        Holder.Reference<T> ref = byId.get(id.m_135782_());
        if (ref == null) throw new IllegalStateException("Missing key in " + key + ": " + id);
        return ref;
    }
}
