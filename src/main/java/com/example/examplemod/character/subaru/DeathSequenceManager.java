/*
 * Plays one of two Subaru death sounds picked at random, sends the return-by-death message to the
 * player, then hands the checkpoint restore to the effect sequencer. The sound and the network
 * message are issued before the restore is queued.
 */
package com.example.examplemod.character.subaru;

import com.example.examplemod.effects.EffectSequencer;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.sound.ModSounds;

import java.util.Random;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public final class DeathSequenceManager {
    private static final int DELAY_BEFORE_RESTORE_TICKS = 0;
    private static final Random RANDOM = new Random();

    private DeathSequenceManager() {
    }

    public static void trigger(ServerPlayer player) {
        SoundEvent deathSound = RANDOM.nextBoolean()
                ? ModSounds.SUBARU_DEATH_1.get()
                : ModSounds.SUBARU_DEATH_2.get();
        // A null player argument plays the sound for everyone nearby, the dying player included.
        player.m_9236_().m_5594_(null, player.m_20183_(), deathSound, SoundSource.MASTER, 1.0f, 1.0f);
        NetworkHandler.sendReturnByDeath(player);
        EffectSequencer.schedule(DELAY_BEFORE_RESTORE_TICKS,
                () -> ReturnByDeathManager.restoreCheckpoint(player));
    }
}
