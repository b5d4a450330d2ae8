/*
 * A short-range slash power: on activation it starts a 16-tick "slash" pose in the player data,
 * sprays particles along the look direction on the server, plays a sound, and damages and knocks
 * back living entities within a forward cone around the player.
 */
package com.example.examplemod.character.reinhard;

import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ReinhardSlashLightningPower extends AbstractPower {

    private static final double RANGE = 7.0;
    private static final double HEIGHT = 3.0;
    private static final float BASE_DAMAGE = 16.0f;
    private static final int SLASH_POSE_TICKS = 16;

    public ReinhardSlashLightningPower() {
        super("reinhard_slash_lightning", "Corte Relâmpago", 8, 60);
    }

    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        // Started before the server check, so the pose is set on whichever side calls this method.
        data.startPose("slash", SLASH_POSE_TICKS);

        if (level instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123747_,
                    eye.f_82479_, eye.f_82480_, eye.f_82481_,
                    1, 0, 0, 0, 0);
            // Ten points at 0.7-block steps put particles from 0.7 to 7.0 blocks out, matching
            // RANGE.
            for (int i = 1; i <= 10; i++) {
                Vec3 p = eye.m_82549_(look.m_82490_(i * 0.7));
                sl.m_8767_(ParticleTypes.f_123810_,
                        p.f_82479_, p.f_82480_, p.f_82481_,
                        2, 0.1, 0.1, 0.1, 0.01);
            }
        }

        level.m_5594_(null, player.m_20183_(),
                SoundEvents.f_12317_,
                SoundSource.PLAYERS, 1.2f, 1.5f);

        // The box surrounds the player on every side; the cone test below drops targets behind or
        // beside.
        AABB hitBox = player.m_20191_().m_82377_(RANGE, HEIGHT, RANGE);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, hitBox,
                e -> e != player && e.m_6084_())) {
            Vec3 toTarget = target.m_20182_().m_82546_(eye).m_82541_();
            // Both vectors are unit length, so the dot product is the cosine of the angle; below
            // 0.4 means more than about 66 degrees off the look line.
            if (look.m_82526_(toTarget) < 0.4) continue;
            target.m_6469_(player.m_269291_().m_269075_(player), BASE_DAMAGE);
            // Passing the negated look components pushes targets along the player's look
            // direction.
            target.m_147240_(0.4, -look.f_82479_, -look.f_82481_);
        }
    }
}
