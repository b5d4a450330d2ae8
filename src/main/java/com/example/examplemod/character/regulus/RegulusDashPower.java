/*
 * Toggles a hold-and-release water orb power for server players. Using it while a charge is held
 * asks for a release, and otherwise it starts a new charge. RegulusWaterOrbChargeManager keeps all
 * of the charge state.
 */
package com.example.examplemod.character.regulus;

import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class RegulusDashPower extends AbstractPower {

    public RegulusDashPower() {
        super("regulus_water_orb", "Esfera de Água", 20, 10);
    }

    @Override
    public boolean canUse(Player player, PlayerPowerData data) {
        // Players that are not ServerPlayer always get false, so the power only works on the
        // server side.
        if (player instanceof ServerPlayer serverPlayer) {
            // A held charge stays usable, so that a second press can release it instead of being
            // refused.
            if (RegulusWaterOrbChargeManager.isHolding(serverPlayer)) {
                return true;
            }
            return RegulusWaterOrbChargeManager.canStartNewCharge(serverPlayer);
        }
        return false;
    }

    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        if (player instanceof ServerPlayer serverPlayer) {
            if (RegulusWaterOrbChargeManager.isHolding(serverPlayer)) {
                RegulusWaterOrbChargeManager.requestRelease(serverPlayer);
            } else {
                RegulusWaterOrbChargeManager.startCharge(serverPlayer);
            }
        }
    }
}
