// Plain stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityManager: only what the mod calls, for running it here.
package net.minecraftforge.common.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum CapabilityManager {
    INSTANCE;

    private static final Map<String, Capability<?>> CAPABILITIES = new ConcurrentHashMap<>();

    // The same Capability for every token of the same type.
    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) CAPABILITIES.computeIfAbsent(token.getType(), Capability::new);
    }
}
