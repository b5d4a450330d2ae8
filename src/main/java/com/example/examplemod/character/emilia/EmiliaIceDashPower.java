package com.example.examplemod.character.emilia;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.effects.EffectSequencer;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Ul Huma — Espada de Gelo dura 2 minutos (2400 ticks).
 *
 * Equipa a espada de gelo na mainhand.
 * Após 2min, restaura a mainhand original do jogador.
 */
public class EmiliaIceDashPower extends AbstractPower {

    /** Duração fixa em ticks (2 minutos = 120 segundos = 2400 ticks). */
    private static final int SWORD_DURATION_TICKS = 2400;

    public EmiliaIceDashPower() {
        super("emilia_ul_huma", "Espada de Gelo", 25, 400);
    }

    /**
     * Server side only. The main hand is snapshotted before the sword is equipped; in the other
     * order the snapshot would hold the sword, and the restore would hand the sword back.
     */
    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        if (!(level instanceof ServerLevel serverLevel)) return;

        // 1) Snapshot da mainhand atual e do slot dela
        ItemStack previousMainHand = player.m_21205_().m_41777_();
        int slot = player.m_150109_().f_35977_;

        // 2) Equipa a espada de gelo
        player.m_21008_(InteractionHand.MAIN_HAND,
                new ItemStack(ExampleMod.EMILIA_ICE_SWORD.get()));

        // 3) Sons
        level.m_5594_(null, player.m_20183_(),
                SoundEvents.f_11986_, SoundSource.PLAYERS, 1.0F, 1.5F);

        // Spawn de partículas iniciais ao redor do player
        serverLevel.m_8767_(ParticleTypes.f_175821_,
                player.m_20185_(),
                player.m_20186_() + player.m_20192_() * 0.6,
                player.m_20189_(),
                30, 0.4, 0.6, 0.4, 0.02);

        // Flash de gelo no cliente
        if (player instanceof ServerPlayer sp) {
            // Only a ServerPlayer gets the flash; any other Player still gets the sword, sound and
            // particles.
            NetworkHandler.sendIceFlash(sp);
        }

        // 4) Agenda restauração após 2min
        EffectSequencer.schedule(SWORD_DURATION_TICKS, () -> {
            // Só restaura se a espada de gelo AINDA tá no slot onde foi posta
            // (mesmo que o jogador tenha trocado de slot) — evita sobrescrever mudança manual.
            if (player.m_150109_().m_8020_(slot).m_41720_() == ExampleMod.EMILIA_ICE_SWORD.get()) {
                // The check compares only the item, so any ice-sword stack in that slot counts.
                // The end sound below plays whether or not this restore runs.
                player.m_150109_().m_6836_(slot, previousMainHand);
            }
            // Som de fim
            level.m_5594_(null, player.m_20183_(),
                    SoundEvents.f_11983_, SoundSource.PLAYERS, 0.8F, 1.2F);
        });
    }
}
