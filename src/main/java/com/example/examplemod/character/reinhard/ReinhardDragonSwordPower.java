package com.example.examplemod.character.reinhard;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.effects.CraterEffectManager;
import com.example.examplemod.effects.EffectSequencer;
import com.example.examplemod.effects.ShockwaveEffectManager;
import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Reinhard — Movimento Definitivo: Dragon Sword Reid.
 *
 * Reinhard saca a Dragonic Blade por um tempo, conjura uma onda de choque
 * dourada com cratera à frente e causa dano aos inimigos na reta.
 */
public class ReinhardDragonSwordPower extends AbstractPower {

    /**
     * Used both for the shockwave length and for the reach of the damage box below, so changing it
     * moves the effect and the hit area together.
     */
    private static final double WAVE_LENGTH = 45.0;          // 45 blocos
    private static final double WAVE_WIDTH  = 5.0;
    private static final float DAMAGE = 35.0f;
    private static final Vector3f GOLD_COLOR = new Vector3f(1.0f, 0.83f, 0.35f);
    /**
     * 2400 ticks is two minutes at 20 ticks per second; the blade stays drawn that long.
     */
    private static final int SWORD_DURATION_TICKS = 2400;

    public ReinhardDragonSwordPower() {
        super("reinhard_dragon_sword", "Dragon Sword Reid", 30, 400);
    }

    /**
     * Refuses activation, with an action-bar message, unless the entity found ahead passes
     * isWorthyTarget.
     */
    @Override
    public boolean canUse(Player player, PlayerPowerData data) {
        // Só permite o uso se houver um alvo digno à frente.
        LivingEntity target = ReinhardSwordUtil.findTargetInFront(
                player, player.m_9236_());
        if (!ReinhardSwordUtil.isWorthyTarget(target)) {
            player.m_5661_(Component.m_237113_(
                    "A Dragon Sword Reid permanece em sua bainha."), true);
            return false;
        }
        return true;
    }

    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        // Only the server side runs this, including the scheduled return of the blade.
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Salva a arma original e veste forçadamente a Reid Dragonic Blade (em memória)
        final ItemStack previousMainHand = player.m_21205_().m_41777_();
        final int slot = player.m_150109_().f_35977_;
        // The copy taken above is what gets restored later; the stack held until now is replaced
        // here.
        player.m_21008_(
                InteractionHand.MAIN_HAND,
                new ItemStack(ExampleMod.REID_DRAGONIC_BLADE.get()));
        data.setSwordDrawn(true);

        // Efeito sonoro ao sacar a espada
        level.m_5594_(null, player.m_20183_(),
                SoundEvents.f_12516_,
                SoundSource.PLAYERS, 1.0f, 1.6f);

        // Guarda a espada após o tempo de exibição
        EffectSequencer.schedule(SWORD_DURATION_TICKS, () -> { // 2 min
            // The drawn flag is cleared even if the blade is no longer in hand.
            data.setSwordDrawn(false);
            // Devolve a arma que estava antes na mão, ao slot onde estava
            if (player.m_150109_().m_8020_(slot).m_41720_() == ExampleMod.REID_DRAGONIC_BLADE.get()) {
                // Restores only while the blade is still in that slot, so an item put there in
                // the meantime is not overwritten.
                player.m_150109_().m_6836_(slot, previousMainHand);
            }
            level.m_5594_(null, player.m_20183_(),
                    SoundEvents.f_11679_,
                    SoundSource.PLAYERS, 0.8f, 1.2f);
        });

        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();

        // Explosão de energia + raio
        level.m_5594_(null, player.m_20183_(),
                SoundEvents.f_215771_,
                SoundSource.PLAYERS, 1.5f, 0.7f);
        level.m_5594_(null, player.m_20183_(),
                SoundEvents.f_12521_,
                SoundSource.PLAYERS, 1.2f, 1.0f);

        // Inicia a onda de choque numa posição à frente do jogador
        Vec3 impactPoint = eye.m_82549_(look.m_82490_(4.0));
        // The wave starts 4 blocks ahead of the eye horizontally but at foot height, so it runs
        // along the ground even when the player looks up or down.
        ShockwaveEffectManager.start(serverLevel,
                impactPoint.f_82479_, player.m_20186_(), impactPoint.f_82481_,
                GOLD_COLOR, WAVE_LENGTH, 30);

        // Abre uma cratera no ponto de impacto
        BlockPos impactPos = BlockPos.m_274561_(
                impactPoint.f_82479_, player.m_20186_() - 1, impactPoint.f_82481_);
        // The crater sits one block below foot level at the impact point.
        CraterEffectManager.open(serverLevel, impactPos, 3, 200);

        // Dano e Knockback em todos na reta da frente
        AABB waveBox = player.m_20191_()
                .m_82369_(look.m_82490_(WAVE_LENGTH)).m_82400_(WAVE_WIDTH);
        // The box is the player's hitbox stretched 45 blocks along the look vector and then grown
        // 5 blocks on every side; the dot test below trims it to a cone.
        for (LivingEntity target : level.m_6443_(LivingEntity.class, waveBox,
                e -> e != player && e.m_6084_())) {
            Vec3 toTarget = target.m_20182_().m_82546_(eye).m_82541_();
            // Both vectors are unit length, so a dot product under 0.5 means the target is more
            // than 60 degrees off the look direction.
            if (look.m_82526_(toTarget) < 0.5) continue;
            target.m_6469_(player.m_269291_().m_269075_(player), DAMAGE);
            // Passing the negated look components pushes each target along the look direction,
            // away from the player.
            target.m_147240_(0.8, -look.f_82479_, -look.f_82481_);
        }
    }
}
