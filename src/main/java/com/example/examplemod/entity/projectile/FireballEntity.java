/*
 * A projectile that starts just ahead of its caster and moves by its own velocity on each m_8119_
 * call, testing for a hit before each step. While flying it sends a spiral particle trail from the
 * server level. Hitting an entity other than the caster deals DAMAGE, and then explode plays
 * particles and a sound and removes it; a block hit goes straight to explode. Once f_19797_ passes
 * MAX_LIFETIME_TICKS it is removed without exploding. The save methods write and read nothing, so
 * the caster reference is not kept.
 */
package com.example.examplemod.entity.projectile;

import com.example.examplemod.ExampleMod;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Fireball projectile — flies straight ahead from its caster. On impact it damages the
 * entity it hits and bursts into particles. Despawns after MAX_LIFETIME_TICKS.
 */
public class FireballEntity extends Projectile {

    private static final float DAMAGE = 7.0f;
    private static final double SPEED = 1.4;
    private static final int MAX_LIFETIME_TICKS = 100;

    private LivingEntity caster;
    private float spiralPhase = 0f;

    public FireballEntity(EntityType<? extends FireballEntity> type, Level level) {
        super(type, level);
    }

    public FireballEntity(Level level, LivingEntity caster, Vec3 dir) {
        this(ExampleMod.FIREBALL.get(), level);
        this.caster = caster;
        this.m_5602_(caster);
        // The start point is 0.8 blocks out from caster.m_146892_() along the normalized
        // direction, so the first hit test begins outside the caster's position.
        Vec3 start = caster.m_146892_().m_82549_(dir.m_82541_().m_82490_(0.8));
        this.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
        // The input direction is normalized and then scaled, so only its heading matters: (0, 0,
        // 2) becomes (0, 0, 1.4), and the fireball covers 1.4 blocks per call.
        this.m_20256_(dir.m_82541_().m_82490_(SPEED));
        this.m_20242_(true);
    }

    @Override protected void m_8097_() {}

    @Override public void m_8119_() {
        super.m_8119_();

        // With the limit at 100, removal happens on the call where f_19797_ reaches 101, before
        // any hit test or movement on that call.
        if (this.f_19797_ > MAX_LIFETIME_TICKS) { m_146870_(); return; }

        // raycast-style hit detection
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hit);
            // The hit handlers can call explode, which removes the fireball; this check then stops
            // the call so a removed fireball neither moves nor spawns trail particles.
            if (!m_6084_()) return;
        }

        // advance
        Vec3 vel = this.m_20184_();
        // The position is set directly from the velocity and the velocity is never changed, so the
        // path is a straight line and obstacles are found only by the hit test above.
        this.m_6034_(m_20185_() + vel.f_82479_, m_20186_() + vel.f_82480_, m_20189_() + vel.f_82481_);

        if (this.m_9236_() instanceof ServerLevel sl) spawnTrail(sl);
    }

    @Override protected boolean m_5603_(Entity entity) {
        // This adds the caster to the base filter; when caster is null, as after a reload, the
        // extra check excludes nothing.
        return super.m_5603_(entity) && entity != caster;
    }

    private void spawnTrail(ServerLevel sl) {
        // Each call turns the three trail points 0.6 radians; they sit 120 degrees apart on a
        // 0.28-block circle at the fireball's height, tracing a spiral along the path.
        spiralPhase += 0.6f;
        sl.m_8767_(ParticleTypes.f_123744_, m_20185_(), m_20186_(), m_20189_(),
                4, 0.05, 0.05, 0.05, 0.01);
        for (int i = 0; i < 3; i++) {
            double angle = spiralPhase + i * (Math.PI * 2.0 / 3.0);
            double r = 0.28;
            double px = m_20185_() + Math.cos(angle) * r;
            double pz = m_20189_() + Math.sin(angle) * r;
            sl.m_8767_(ParticleTypes.f_123756_, px, m_20186_(), pz, 0, 0, 0, 0, 0.0);
        }
        sl.m_8767_(ParticleTypes.f_123762_, m_20185_(), m_20186_(), m_20189_(),
                2, 0.1, 0.1, 0.1, 0.008);
    }

    @Override protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        Entity target = result.m_82443_();
        // The caster is excluded here as well as in m_5603_, and the fireball explodes even when
        // the target is the caster and takes no damage.
        if (target != caster) target.m_6469_(this.m_269291_().m_269299_(this, caster), DAMAGE);
        explode();
    }

    @Override protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        explode();
    }

    private void explode() {
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123747_, m_20185_(), m_20186_(), m_20189_(),
                    1, 0, 0, 0, 0);
            sl.m_8767_(ParticleTypes.f_123756_, m_20185_(), m_20186_(), m_20189_(),
                    25, 0.4, 0.4, 0.4, 0.15);
            sl.m_8767_(ParticleTypes.f_123744_, m_20185_(), m_20186_(), m_20189_(),
                    45, 0.5, 0.5, 0.5, 0.08);
            sl.m_8767_(ParticleTypes.f_123755_, m_20185_(), m_20186_(), m_20189_(),
                    20, 0.4, 0.4, 0.4, 0.05);
            sl.m_5594_(null, m_20183_(), SoundEvents.f_11913_,
                    SoundSource.HOSTILE, 0.9f, 1.2f);
        }
        // Removal happens on both sides, while the particles and the sound are only sent when the
        // level is a ServerLevel.
        m_146870_();
    }

    @Override protected void m_7378_(CompoundTag tag) {}
    /**
     * Nothing is read back either, so a reloaded fireball has a null caster and a spiralPhase of
     * 0.
     */
    @Override protected void m_7380_(CompoundTag tag) {}
}
