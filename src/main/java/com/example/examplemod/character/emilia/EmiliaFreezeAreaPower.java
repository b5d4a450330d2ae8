/*
 * Server-side cast that sends a ray from the player's eyes up to MAX_RANGE blocks, moves the aimed
 * point to the ground height of its column, and spawns an EmiliaIceBoulderEntity there, which
 * places itself 50 blocks higher and falls; the caster also gets an ice flash sent over the
 * network.
 */
package com.example.examplemod.character.emilia;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class EmiliaFreezeAreaPower extends AbstractPower {

    private static final double MAX_RANGE = 20.0;

    public EmiliaFreezeAreaPower() {
        super("emilia_ice_age", "Ice Age", 35, 140);
    }

    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        // Returns on the client, so only the server spawns the boulder and sends the flash.
        if (level.f_46443_) return;

        Vec3 groundPos = findGroundTarget(player, level);
        EmiliaIceBoulderEntity boulder = new EmiliaIceBoulderEntity(level, player, groundPos);
        level.m_7967_(boulder);

        // Flash de gelo enviado pelo servidor ao caster
        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHandler.sendIceFlash(serverPlayer);
        }
    }

    private Vec3 findGroundTarget(Player player, Level level) {
        Vec3 eyePos = player.m_146892_();
        Vec3 lookVec = player.m_20154_();
        Vec3 reachVec = eyePos.m_82549_(lookVec.m_82490_(MAX_RANGE));

        // Block outlines stop the ray and fluids do not; when nothing is hit the result's location
        // is the ray's end point, so aiming at open sky still gives a point 20 blocks out.
        HitResult hit = level.m_45547_(new ClipContext(
                eyePos, reachVec,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                player
        ));

        Vec3 aimedPoint = hit.m_82450_();
        // Only X and Z of the hit are kept and Y becomes the column's heightmap top, ignoring
        // leaves: aiming at a wall face at y=70 in a column whose top is y=75 gives 75.
        int groundY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BlockPos.m_274561_(aimedPoint.f_82479_, aimedPoint.f_82480_, aimedPoint.f_82481_).m_123341_(),
                BlockPos.m_274561_(aimedPoint.f_82479_, aimedPoint.f_82480_, aimedPoint.f_82481_).m_123343_());

        return new Vec3(aimedPoint.f_82479_, groundY, aimedPoint.f_82481_);
    }
}
