/*
 * Grants a short protection window by passing PROTECTION_DURATION_TICKS to
 * PlayerPowerData.activateBodyStop, then gives feedback with a chat line, a sound and particles.
 */
package com.example.examplemod.character.regulus;

import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;
import com.example.examplemod.sound.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class RegulusBodyStopPower extends AbstractPower {

    /**
     * This value goes to activateBodyStop unchanged, and the power keeps no timer of its own.
     */
    private static final int PROTECTION_DURATION_TICKS = 100; // 5 segundos

    public RegulusBodyStopPower() {
        super("regulus_body_stop", "Parar o Corpo", 35, 400);
    }

    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        data.activateBodyStop(PROTECTION_DURATION_TICKS);
        player.m_213846_(Component.m_237113_("§7Seu coração parou por um instante..."));
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.REGULUS_HEART_STOP.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        // Particles are sent only when the level is a ServerLevel: 25 of them, at half the
        // player's height, with spreads of 0.4, 0.6 and 0.4.
        if (level instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123790_,
                    player.m_20185_(), player.m_20186_() + player.m_20206_() * 0.5, player.m_20189_(),
                    25, 0.4, 0.6, 0.4, 0.01);
        }
    }
}
