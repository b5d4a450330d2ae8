/*
 * Fires a slash projectile. Each activation builds a RegulusSlashProjectileEntity from the level
 * and the player and adds it to the level. canUse is not overridden here, so any usage check comes
 * from AbstractPower.
 */
package com.example.examplemod.character.regulus;

import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class RegulusSlashPower extends AbstractPower {

    public RegulusSlashPower() {
        super("regulus_slash", "Corte", 10, 20);
    }

    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        RegulusSlashProjectileEntity projectile = new RegulusSlashProjectileEntity(level, player);
        level.m_7967_(projectile);
    }
}
