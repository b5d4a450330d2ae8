/*
 * Fires the air cut by adding one new projectile to the level; the projectile's constructor sets
 * its speed, its aim and its sound.
 */
package com.example.examplemod.character.regulus;

import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class RegulusAirCutPower extends AbstractPower {

    public RegulusAirCutPower() {
        super("regulus_air_cut", "Corte de Ar", 30, 60);
    }

    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        // Nothing from data scales the bolt here; the projectile works out its damage from its own
        // speed when it hits.
        RegulusAirCutProjectileEntity bolt =
                new RegulusAirCutProjectileEntity(level, player);
        level.m_7967_(bolt);
    }
}
