// Plain stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityToken: only what the mod calls, for running it here.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;

// Made as an anonymous subclass (new CapabilityToken<>(){}) so its type argument can be read back.
public abstract class CapabilityToken<T> {
    String getType() {
        if (getClass().getGenericSuperclass() instanceof ParameterizedType p) return p.getActualTypeArguments()[0].getTypeName();
        throw new IllegalStateException("CapabilityToken must be an anonymous subclass with a type argument");
    }
}
