package com.example.examplemod.power;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/**
 * Gerencia o sistema de XP e nivelamento dos jogadores.
 */
public final class ExperienceManager {
    /**
     * Leveling stops at 150, and no XP is granted once it is reached.
     */
    public static final int MAX_LEVEL = 150;
    public static final int POINTS_PER_LEVEL = 3;

    private ExperienceManager() {}

    /**
     * Calcula o XP necessário para o próximo nível.
     * @param currentLevel nível atual do jogador
     * @return quantidade de XP necessária para subir de nível
     */
    public static int experienceForNextLevel(int currentLevel) {
        // XP = 50 * level^1.5
        return (int)(50 * Math.pow(currentLevel, 1.5));
    }

    /**
     * Concede XP ao jogador e processa level ups.
     * @param player jogador servidor
     * @param data dados do jogador
     * @param amount quantidade de XP a conceder
     */
    public static void grantExperience(ServerPlayer player, PlayerPowerData data, int amount) {
        // Non-positive amounts and players at the cap are ignored, so XP never builds up at the
        // maximum.
        if (amount <= 0 || data.getLevel() >= MAX_LEVEL) return;

        data.addExperience(amount);

        // Processar level ups
        while (data.getLevel() < MAX_LEVEL && data.getExperience() >= experienceForNextLevel(data.getLevel())) {
            // The cost is taken at the current level, before levelUp raises it. One grant can give
            // several levels. Example: at level 4 with 1000 XP, 400 is paid, leaving 600 at level
            // 5. Then 559 is paid, leaving 41 at level 6, which is below the 734 needed.
            data.setExperience(data.getExperience() - experienceForNextLevel(data.getLevel()));
            levelUp(player, data);
        }
    }

    /**
     * Processa o evento de level up.
     */
    private static void levelUp(ServerPlayer player, PlayerPowerData data) {
        // Raised first, so the recalculation and the message use the new level.
        data.setLevel(data.getLevel() + 1);
        data.addUnspentPoints(POINTS_PER_LEVEL);

        // Recalcular atributos
        PlayerStatAttributes.recalculate(player, data);

        // Refilled after the recalculation, so a maximum it changed is the one filled to.
        data.refillMana();
        // Vida cheia
        player.m_21153_(player.m_21233_());

        // Notificar
        player.m_213846_(Component.m_237113_(
            "§6§lVocê subiu para o nível " + data.getLevel() + "! §r§7(+" + POINTS_PER_LEVEL + " pontos)"));

        // Som de level up
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
            SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0f, 1.0f);
    }
}
