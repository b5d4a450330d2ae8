/*
 * Holds the PLAYER_POWER capability handle that the packets and CharacterSelectionUtil use to
 * reach a player's PlayerPowerData.
 */
package com.example.examplemod.power;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public class ModCapabilities {
    /**
     * The anonymous CapabilityToken captures the PlayerPowerData type for CapabilityManager.get to
     * look up the matching capability.
     */
    public static final Capability<PlayerPowerData> PLAYER_POWER =
        CapabilityManager.get(new CapabilityToken<>() {});

    private ModCapabilities() {}
}
