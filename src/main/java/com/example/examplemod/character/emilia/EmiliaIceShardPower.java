/*
 * On the server, spawns one ice shard near the player's right hand and sends it along the look
 * direction. It then swings the main hand, plays a sound, and sends an ice flash packet when the
 * player is a ServerPlayer.
 */
package com.example.examplemod.character.emilia;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EmiliaIceShardPower extends AbstractPower {

    public EmiliaIceShardPower() {
        super("emilia_el_huma", "El Huma", 15, 20);
    }

    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        // The shard is created only on the server; the client returns at once.
        if (level.f_46443_) return;

        Vec3 spawnPos = getHandPosition(player);
        Vec3 lookVec  = player.m_20154_();

        EmiliaIceShardEntity shard =
                new EmiliaIceShardEntity(level, player, spawnPos, lookVec);
        level.m_7967_(shard);

        player.m_6674_(InteractionHand.MAIN_HAND);

        level.m_6263_(null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11983_, SoundSource.PLAYERS,
                0.6F, 1.6F);

        if (player instanceof ServerPlayer sp) {
            NetworkHandler.sendIceFlash(sp);
        }
    }

    private Vec3 getHandPosition(Player player) {
        Vec3 look = player.m_20154_();

        // (-z, 0, x) is horizontal and perpendicular to the look direction. For example, looking
        // toward +z, (0, 0, 1), gives right = (-1, 0, 0).
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();

        // With eye height 1.62, the spawn point sits 0.891 above the feet. The forward step uses
        // only the horizontal part of look, so steep up or down looks move it forward less.
        double altura  = player.m_20192_() * 0.55;
        double lado    = 0.35;
        double frente  = 0.40;

        return player.m_20182_()
                .m_82520_(0, altura, 0)
                .m_82520_(right.f_82479_ * lado, 0, right.f_82481_ * lado)
                .m_82520_(look.f_82479_ * frente, 0, look.f_82481_ * frente);
    }
}
