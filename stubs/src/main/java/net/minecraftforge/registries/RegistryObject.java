// Plain stand-in for Forge's net.minecraftforge.registries.RegistryObject: only what the mod calls, for running it here.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

// A name in a registry; get() gives the value once the registry has been filled.
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final IForgeRegistry<?> registry;
    private T value;

    private RegistryObject(ResourceLocation name, IForgeRegistry<?> registry) {
        this.name = name;
        this.registry = registry;
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
        return new RegistryObject<>(name, registry);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (value == null) {
            value = (T) registry.getValue(name);
            if (value == null) throw new NullPointerException("Registry Object not present: " + name);
        }
        return value;
    }
}
