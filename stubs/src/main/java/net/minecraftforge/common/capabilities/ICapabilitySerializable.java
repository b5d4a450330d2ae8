// Plain stand-in for Forge's net.minecraftforge.common.capabilities.ICapabilitySerializable: only what the mod calls, for running it here.
package net.minecraftforge.common.capabilities;

public interface ICapabilitySerializable<T extends net.minecraft.nbt.Tag> extends ICapabilityProvider {
    T serializeNBT();

    void deserializeNBT(T nbt);
}
