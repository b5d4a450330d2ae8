// Plain stand-in for Forge's net.minecraftforge.common.capabilities.Capability: only what the mod calls, for running it here.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

// One instance per capability type, handed out by CapabilityManager.
public class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> inst) {
        return this == toCheck ? inst.cast() : LazyOptional.empty();
    }
}
