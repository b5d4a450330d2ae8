/*
 * Power that, on activation, spawns a crystal barrage entity tied to the player, plays a sound at
 * the player's position and sends that player an ice flash packet.
 */
package com.example.examplemod.character.emilia;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EmiliaIceShieldPower extends AbstractPower {
    public EmiliaIceShieldPower() {
        super("emilia_ice_brand_arts", "Ice Brand Arts", 45, 200);
    }

    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        // Returns on the client-side level, so the entity, sound and packet come from the server
        // only.
        if (level.f_46443_) return;

        EmiliaCrystalBarrageEntity barrage = new EmiliaCrystalBarrageEntity(level, player);
        level.m_7967_(barrage);

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0f, 1.4f);

        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHandler.sendIceFlash(serverPlayer);
        }
    }
}
