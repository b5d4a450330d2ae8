// Plain stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityDispatcher: the providers attached to one object, asked in turn and saved under their keys.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.util.LazyOptional;

// An entity keeps one of these, built from AttachCapabilitiesEvent.getCapabilities().
public class CapabilityDispatcher implements ICapabilitySerializable<CompoundTag> {
    private final Map<ResourceLocation, ICapabilityProvider> providers;

    public CapabilityDispatcher(Map<ResourceLocation, ICapabilityProvider> providers) {
        this.providers = new LinkedHashMap<>(providers);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        for (ICapabilityProvider p : providers.values()) {
            LazyOptional<T> found = p.getCapability(cap, side);
            // Calling resolve() runs the provider's supplier during lookup; Forge's dispatcher
            // takes the first result whose isPresent() is true without resolving it.
            if (found.resolve().isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        providers.forEach((key, p) -> {
            if (p instanceof ICapabilitySerializable<?> s) tag.m_128365_(key.toString(), s.serializeNBT());
        });
        return tag;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deserializeNBT(CompoundTag tag) {
        providers.forEach((key, p) -> {
            if (p instanceof ICapabilitySerializable<?> s && tag.m_128441_(key.toString())) {
                ((ICapabilitySerializable<Tag>) s).deserializeNBT(tag.m_128423_(key.toString()));
            }
        });
    }
}
