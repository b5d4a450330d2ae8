// Plain stand-in for Forge's net.minecraftforge.registries.DeferredRegister: only what the mod calls, for running it here.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

// Entries are named now and made when the registry's RegisterEvent fires on the bus given to register(IEventBus).
public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean filled;

    private DeferredRegister(ForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) {
        // Only a ForgeRegistry from this stub's ForgeRegistries can be given here, whereas Forge's
        // own create accepts any IForgeRegistry.
        return new DeferredRegister<>((ForgeRegistry<T>) registry, modid);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modid) {
        return new DeferredRegister<>(ForgeRegistries.registry(key.m_135782_()), modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (filled) throw new IllegalStateException("Cannot register " + name + " after the registry event");
        ResourceLocation key = new ResourceLocation(modid, name);
        if (entries.putIfAbsent(key, supplier) != null) throw new IllegalArgumentException("Duplicate registration " + key);
        return RegistryObject.create(key, registry);
    }

    public void register(IEventBus bus) {
        bus.addListener(this::addEntries);
    }

    private void addEntries(RegisterEvent event) {
        // The event is matched by the registry object itself, whereas Forge matches it by registry
        // key.
        if (event.getRegistry() != registry || filled) return;
        filled = true;
        entries.forEach((key, supplier) -> registry.register(key, supplier.get()));
    }
}
