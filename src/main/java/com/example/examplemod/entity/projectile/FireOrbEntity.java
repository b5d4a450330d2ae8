package com.example.examplemod.entity.projectile;

import com.example.examplemod.ExampleMod;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Spinning orb that shows swirling particles at its position.
 * Despawns once its caster is dead or removed.
 */
public class FireOrbEntity extends Entity {

    private static final EntityDataAccessor<Float> RADIUS =
            SynchedEntityData.m_135353_(FireOrbEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Advanced by 0.5 on every spawnGlow call. m_7380_ does not write it, so the value is not kept
     * in the saved tag.
     */
    private float spinPhase = 0f;
    /**
     * Null when the orb is built without a caster; the despawn check in m_8119_ then never fires.
     * It is not saved: an orb that had one marks a charge that is not saved either, so it is
     * discarded on load.
     */
    private LivingEntity caster;

    public FireOrbEntity(EntityType<? extends FireOrbEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
        this.f_19811_ = true;
    }

    public FireOrbEntity(Level level, Vec3 pos, float radius) {
        this(ExampleMod.FIRE_ORB.get(), level);
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        setRadius(radius);
    }

    public FireOrbEntity(Level level, Vec3 pos, float radius, LivingEntity caster) {
        this(level, pos, radius);
        this.caster = caster;
    }

    public void setRadius(float r) { this.f_19804_.m_135381_(RADIUS, r); }
    public float getRadius() { return this.f_19804_.m_135370_(RADIUS); }

    /**
     * 0.25 only lasts until setRadius runs; the position constructors always overwrite it.
     */
    @Override protected void m_8097_() { this.f_19804_.m_135372_(RADIUS, 0.25f); }

    @Override public void m_8119_() {
        super.m_8119_();

        // despawn if the caster is dead or removed
        if (caster != null && (!caster.m_6084_() || caster.m_213877_())) {
            // Returning here skips the glow on the tick the orb is removed.
            m_146870_();
            return;
        }

        if (this.m_9236_() instanceof ServerLevel sl) spawnGlow(sl);
    }

    private void spawnGlow(ServerLevel sl) {
        // With the default radius 0.25, the core puff spreads 0.0625 on each axis and the ring
        // sits 0.25 from the centre.
        float r = getRadius();
        spinPhase += 0.5f;
        sl.m_8767_(ParticleTypes.f_123744_, m_20185_(), m_20186_(), m_20189_(),
                8, r * 0.25, r * 0.25, r * 0.25, 0.01);
        for (int i = 0; i < 5; i++) {
            // Five points 2π/5 ≈ 1.257 rad (72°) apart, all turned by spinPhase, so the ring
            // rotates 0.5 rad per call.
            double angle = spinPhase + i * (Math.PI * 2.0 / 5.0);
            double px = m_20185_() + Math.cos(angle) * r;
            double pz = m_20189_() + Math.sin(angle) * r;
            // Vertical bob of up to 0.4·r; offsetting each point's phase by i keeps them out of
            // step.
            double py = m_20186_() + Math.sin(spinPhase * 0.7 + i) * r * 0.4;
            sl.m_8767_(ParticleTypes.f_123756_, px, py, pz, 0, 0, 0, 0, 0.0);
        }
        sl.m_8767_(ParticleTypes.f_123810_, m_20185_(), m_20186_(), m_20189_(),
                2, r * 0.6, r * 0.6, r * 0.6, 0.004);
    }

    // Never collides, can't be pushed or attacked, saves only whether it had a caster.
    @Override public boolean m_6094_() { return false; }
    @Override public void m_7334_(Entity entity) { /* no-op */ }
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6097_() { return false; }

    @Override protected void m_7378_(CompoundTag tag) { if (tag.m_128471_("HasCaster")) m_146870_(); }
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128379_("HasCaster", caster != null); }
}
