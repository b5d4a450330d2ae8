/*
 * Contract for one power: its id, display name, mana cost, cooldown in ticks, an optional canUse
 * gate, and activate, which applies the effect using the player, level and PlayerPowerData.
 */
package com.example.examplemod.power;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface IPower {
    String getId();
    String getDisplayName();
    int getManaCost();
    int getCooldownTicks();

    /**
     * Returns true unless an implementation overrides it, so by default a power has no extra use
     * condition.
     */
    default boolean canUse(Player player, PlayerPowerData data) {
        return true;
    }

    /**
     * Executa o efeito do poder.
     */
    void activate(Player player, Level level, PlayerPowerData data);
}
