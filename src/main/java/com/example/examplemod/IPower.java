package com.example.examplemod;

import com.example.examplemod.power.PlayerPowerData;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * IPower — contrato para qualquer poder especial dentro do mod.
 *
 * Cada implementação descreve UM poder concreto.
 */
public interface IPower {

    /** Identificador textual único do poder. */
    String getId();

    /** Nome legível para exibição em chat/tooltip. */
    String getDisplayName();

    /** Custo de mana por ativação. */
    int getManaCost();

    /** Cooldown em ticks (20 ticks = 1 segundo). */
    int getCooldownTicks();

    /**
     * Executa o poder.
     * @param player o jogador que usou
     * @param level  o level do jogador
     * @param data   o PlayerPowerData do jogador
     */
    void activate(Player player, Level level, PlayerPowerData data);

    /**
     * Verifica se o jogador pode usar o poder. Por padrão, sempre pode.
     */
    default boolean canUse(Player player, PlayerPowerData data) {
        // Default allows every use. The interface itself checks neither mana cost nor cooldown, so
        // an implementation that needs a gate must override this.
        return true;
    }
}
