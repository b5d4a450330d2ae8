/*
 * Server-side field entity placed at a caster's position that runs for 120 ticks of its age
 * counter and then plays a sound and removes itself. For the first 100 ticks it clears nearby
 * mobs' targets and gives Darkness to other nearby players every 5 ticks. Over the last 20 ticks
 * an intensity value falls from 1 to 0 and thins and shrinks the particle visuals. The tick method
 * drives everything, and spawnVisuals calls the ring and lightning helpers, which share the entity
 * position, its age and the level's random source.
 */
package com.example.examplemod.character.subaru;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.effects.ModParticles;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

public class SubaruShamakEntity extends Entity {

    /**
     * Each query inflates the bounding box by this radius and then keeps only entities within a
     * squared distance of 400, so the effects reach a sphere of 20 blocks rather than a cube.
     */
    private static final double RADIUS = 20.0D;
    private static final int ACTIVE_TICKS = 100; // 5 seconds
    private static final int FADE_TICKS = 20; // 1 second fade-out

    private static final DustParticleOptions PURPLE_DUST =
            new DustParticleOptions(new Vector3f(0.45f, 0.10f, 0.55f), 1.2f);

    /**
     * Set only by the caster constructor and never written to or read from saved data, so it can
     * be null. In that case equals(null) is false for every UUID and no player is excluded from
     * Darkness.
     */
    private UUID casterId;

    public SubaruShamakEntity(EntityType<? extends SubaruShamakEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20331_(true);
    }

    public SubaruShamakEntity(Level level, LivingEntity caster) {
        this(ExampleMod.SUBARU_SHAMAK.get(), level);
        this.casterId = caster.m_20148_();
        this.m_6034_(caster.m_20185_(), caster.m_20186_(), caster.m_20189_());
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_ || !(m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Removal happens at the first age above 120, which is 121, so the fade covers ages 101
        // through 120.
        if (f_19797_ > ACTIVE_TICKS + FADE_TICKS) {
            serverLevel.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    SoundEvents.f_11738_, SoundSource.PLAYERS, 1.0f, 0.6f);
            m_146870_();
            return;
        }

        boolean fading = f_19797_ > ACTIVE_TICKS;
        // Worked values: age 110 gives 1 - 10/20 = 0.5, and age 120 gives 0.0, which zeroes the
        // ring radii and every spawn probability.
        float intensity = fading ? (1.0f - (f_19797_ - ACTIVE_TICKS) / (float) FADE_TICKS) : 1.0f;

        spawnVisuals(serverLevel, intensity);

        // Age 100 still counts as active because the fade test is a strict greater-than, so the
        // pulses land on ages 0, 5, …, 100.
        if (!fading && f_19797_ % 5 == 0) {
            applyAiSuppression(serverLevel);
            applyPlayerDarkness(serverLevel);
        }
    }

    private void applyAiSuppression(ServerLevel level) {
        List<Mob> mobs = level.m_6443_(
                Mob.class,
                m_20191_().m_82400_(RADIUS),
                mob -> mob.m_20280_(this) <= RADIUS * RADIUS
        );
        for (Mob mob : mobs) {
            mob.m_6710_(null);
        }
    }

    private void applyPlayerDarkness(ServerLevel level) {
        // Darkness for every other player in the field; the caster is excluded
        List<ServerPlayer> nearbyPlayers = level.m_6443_(
                ServerPlayer.class,
                m_20191_().m_82400_(RADIUS),
                player -> player.m_20280_(this) <= RADIUS * RADIUS
                        && !player.m_20148_().equals(casterId)
        );
        for (ServerPlayer player : nearbyPlayers) {
            // Short duration, refreshed every 5 ticks while the field is active
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_216964_, 20, 0, false, false));
        }
    }

    private void spawnVisuals(ServerLevel level, float intensity) {
        double cx = m_20185_();
        double cy = m_20186_() + 1.0D;
        double cz = m_20189_();
        float age = f_19797_;

        // 1. Disc-shaped volume: a jittered grid of smoke cells over the radius,
        //    thinned out by intensity while fading.
        double cellSize = 2.5;
        // ceil(40 / 2.5) = 16 steps per axis gives 256 candidate cells with base offsets from -20
        // to 17.5. Cells whose base point lies outside the circle are skipped.
        int gridSteps = (int) Math.ceil((RADIUS * 2) / cellSize);
        if (f_19797_ % 2 == 0) {
            for (int ix = 0; ix < gridSteps; ix++) {
                for (int iz = 0; iz < gridSteps; iz++) {
                    double baseX = -RADIUS + ix * cellSize;
                    double baseZ = -RADIUS + iz * cellSize;
                    if (baseX * baseX + baseZ * baseZ > RADIUS * RADIUS) continue;
                    // Each cell survives with probability equal to intensity, so at intensity 0.5
                    // about half the cells emit.
                    if (level.f_46441_.m_188501_() > intensity) continue;

                    double jitterX = (level.f_46441_.m_188500_() - 0.5D) * cellSize;
                    double jitterZ = (level.f_46441_.m_188500_() - 0.5D) * cellSize;
                    double px = cx + baseX + jitterX;
                    double pz = cz + baseZ + jitterZ;
                    // Heights span from the entity's y up to 6 blocks above it, because cy is
                    // already raised by 1.
                    double py = cy - 1.0D + (level.f_46441_.m_188500_() * 6.0D);
                    level.m_8767_(
                            ModParticles.SHAMAK_SMOKE.get(),
                            px, py, pz,
                            1, 0.05D, 0.02D, 0.05D, 0.0D
                    );
                }
            }
        }

        // 2. Concentric rings around the field centre, rotating with age
        //    at different speeds and directions.
        spawnRing(level, cx, cy, cz, RADIUS * 0.40 * intensity, age * 6.0,  28, intensity);
        // At full intensity the three ring radii are 8, 14 and 20 blocks. All of them shrink with
        // intensity during the fade.
        spawnRing(level, cx, cy, cz, RADIUS * 0.70 * intensity, -age * 4.0, 40, intensity);
        spawnRing(level, cx, cy, cz, RADIUS * 1.00 * intensity, age * 2.5,  56, intensity);

        // 3. Dust specks drifting inward toward the field centre.
        int pulledCount = Math.round(16 * intensity);
        for (int i = 0; i < pulledCount; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
            // Specks start between 60% and 100% of the scaled radius, so the centre stays clear.
            double dist  = RADIUS * intensity * (0.6 + level.f_46441_.m_188500_() * 0.4);
            double px = cx + Math.cos(angle) * dist;
            double pz = cz + Math.sin(angle) * dist;
            double py = cy + (level.f_46441_.m_188500_() - 0.5D) * 2.0D;
            // count=0 makes the offset arguments act as the particle's velocity.
            double vx = (cx - px) * 0.04;
            double vy = (cy - py) * 0.04;
            double vz = (cz - pz) * 0.04;
            level.m_8767_(PURPLE_DUST, px, py, pz, 0, vx, vy, vz, 1.0);
        }

        // 4. Occasional dark lightning through the field
        if (level.f_46441_.m_188501_() < 0.15f * intensity) {
            spawnDarkLightning(level, cx, cy, cz);
        }
    }

    private void spawnRing(ServerLevel level, double cx, double cy, double cz,
                           double ringRadius, double rotationDegrees, int particleCount, float intensity) {
        // Skips rings whose radius has faded to almost zero, which would otherwise stack all their
        // particles on the centre.
        if (ringRadius <= 0.01) return;
        double rotationRad = Math.toRadians(rotationDegrees);
        for (int i = 0; i < particleCount; i++) {
            // Points are spaced 360/particleCount degrees apart, and the whole ring is offset by
            // the age-based rotation.
            double angle = (2.0 * Math.PI * i / particleCount) + rotationRad;
            double px = cx + Math.cos(angle) * ringRadius;
            double pz = cz + Math.sin(angle) * ringRadius;
            // The doubled angle gives two crests and two troughs of ±0.3 blocks around each ring.
            double py = cy + Math.sin(angle * 2.0 + rotationRad) * 0.3D;
            if (level.f_46441_.m_188501_() < intensity) {
                level.m_8767_(ParticleTypes.f_123760_, px, py, pz, 0, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
    }

    private void spawnDarkLightning(ServerLevel level, double cx, double cy, double cz) {
        // Bolt from above a random nearby point down to the field centre
        double startY = cy + 16.0D;
        // The bolt's top lands within ±5 blocks of the centre on each horizontal axis.
        double x = cx + (level.f_46441_.m_188500_() - 0.5D) * RADIUS * 0.5D;
        double z = cz + (level.f_46441_.m_188500_() - 0.5D) * RADIUS * 0.5D;

        int segments = 12;
        for (int i = 0; i < segments; i++) {
            // t runs from 0 to 11/12, so the last point stops just above the centre and short of
            // it. Each point gets ±0.15 of sideways jitter.
            double t = (double) i / segments;
            double px = x + (cx - x) * t + (level.f_46441_.m_188500_() - 0.5D) * 0.3D;
            double py = startY - (startY - cy) * t;
            double pz = z + (cz - z) * t + (level.f_46441_.m_188500_() - 0.5D) * 0.3D;
            level.m_8767_(ParticleTypes.f_123771_, px, py, pz, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public boolean m_6097_() {
        return false;
    }
}
