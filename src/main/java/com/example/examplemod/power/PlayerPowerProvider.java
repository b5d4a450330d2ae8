/*
 * Holds one PlayerPowerData and hands it out through a single LazyOptional for the PLAYER_POWER
 * capability. It saves and loads the data as a CompoundTag through the data's own save and load.
 */
package com.example.examplemod.power;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Serves one PlayerPowerData per player under ModCapabilities.PLAYER_POWER, saved with the player's NBT.
 */
public class PlayerPowerProvider implements ICapabilitySerializable<CompoundTag> {
    private final PlayerPowerData data = new PlayerPowerData();
    /**
     * The same LazyOptional is returned on every lookup, so all callers share one data instance.
     */
    private final LazyOptional<PlayerPowerData> optional = LazyOptional.of(() -> data);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // orEmpty gives the optional only when cap is PLAYER_POWER and an empty optional for any
        // other capability. side is not consulted.
        return ModCapabilities.PLAYER_POWER.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        return data.save();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // Loads into the existing data object, so references handed out earlier stay valid.
        data.load(tag);
    }
}
