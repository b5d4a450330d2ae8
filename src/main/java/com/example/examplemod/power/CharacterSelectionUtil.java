/*
 * Reads the selected character id from the player's PLAYER_POWER capability, returning an empty
 * string when the capability is absent, and compares it with a given id.
 */
package com.example.examplemod.power;

import net.minecraft.world.entity.player.Player;

/**
 * Consulta do personagem selecionado pelo jogador, gravado em PlayerPowerData.
 */
public final class CharacterSelectionUtil {
    private CharacterSelectionUtil() {}

    public static String getSelectedCharacter(Player player) {
        return player.getCapability(ModCapabilities.PLAYER_POWER)
            .map(PlayerPowerData::getSelectedCharacter)
            .orElse("");
    }

    public static boolean isCharacter(Player player, String characterId) {
        // characterId must be non-null, since equals is called on it rather than on the stored
        // value.
        return characterId.equals(getSelectedCharacter(player));
    }
}
