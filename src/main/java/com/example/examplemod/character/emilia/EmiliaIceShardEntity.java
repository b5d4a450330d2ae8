/*
 * A projectile that flies in a straight line and can hit entities or blocks. Each tick it checks
 * for a hit along its velocity, then moves by that velocity, points itself along it and leaves a
 * particle trail. On the server, a hit damages and slows a living target. A normal shard then
 * sticks, following its target by a fixed offset or staying at a block. A central-crystal shard
 * instead bursts into smaller fragment shards and is removed. Only the render scale is synced to
 * clients; the damage multiplier and central flag live only in this instance.
 */
package com.example.examplemod.character.emilia;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.network.NetworkHandler;

import java.util.Random;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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

import org.joml.Vector3f;

public class EmiliaIceShardEntity extends Projectile {

    /**
     * Base damage is multiplied by damageMultiplier on hit. For example, a fragment at 0.3 deals 5
     * × 0.3 = 1.5.
     */
    private static final float  DAMAGE            = 5.0F;
    private static final double SPEED             = 1.6D;
    private static final int    SLOW_DURATION_TICKS = 80;
    /**
     * The lifetime check uses >, so the shard is discarded on the first tick after it turns 2400.
     */
    private static final int    MAX_LIFETIME_TICKS  = 2400;

    private float damageMultiplier = 1.0F;
    /**
     * The render scale is stored in synced entity data so the client-side renderer can read it. It
     * defaults to 1.0 through m_8097_, and fragments set it to 0.5.
     */
    private static final EntityDataAccessor<Float> DATA_RENDER_SCALE =
            SynchedEntityData.m_135353_(EmiliaIceShardEntity.class, EntityDataSerializers.f_135029_);
    
    /**
     * This counter advances only for server-side flight ticks and drives the trail cadence.
     */
    private int trailTick = 0;

    // CRISTAL CENTRAL
    private boolean centralCrystal = false;

    // Variáveis para the "STICK" STATE
    private boolean stuck = false;
    /**
     * A null target while stuck means the shard is stuck in a block.
     */
    private Entity stuckTarget = null;
    private Vec3 stuckOffset = Vec3.f_82478_;

    public EmiliaIceShardEntity(EntityType<? extends EmiliaIceShardEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    /**
     * The direction is normalized and scaled to SPEED, so any input length gives 1.6 blocks per
     * tick. The velocity never changes in flight, which keeps the path straight.
     */
    public EmiliaIceShardEntity(Level level, LivingEntity shooter, Vec3 startPos, Vec3 direction) {
        this(ExampleMod.EMILIA_ICE_SHARD.get(), level);
        // The owner must be set here; the hit filter and the damage step both exclude the owner.
        this.m_5602_(shooter);
        this.m_6034_(startPos.f_82479_, startPos.f_82480_, startPos.f_82481_);
        this.m_20256_(direction.m_82541_().m_82490_(SPEED));
        this.m_20242_(true);
        // The rotation is set at spawn so the shard faces its travel direction from the first
        // frame.
        syncRotationToMovement();
    }

    public void setDamageMultiplier(float mult) { this.damageMultiplier = mult; }
    public void setRenderScaleMultiplier(float mult) { this.f_19804_.m_135381_(DATA_RENDER_SCALE, mult); }
    public float getRenderScaleMultiplier() { return this.f_19804_.m_135370_(DATA_RENDER_SCALE); }
    public void setCentralCrystal(boolean centralCrystal) { this.centralCrystal = centralCrystal; }

    @Override protected void m_8097_() { this.f_19804_.m_135372_(DATA_RENDER_SCALE, 1.0F); }

    // =========================================================================
    // TICK PRINCIPAL
    // =========================================================================

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The lifetime check runs before the stuck branch, so stuck shards also expire after 2400
        // ticks.
        if (this.f_19797_ > MAX_LIFETIME_TICKS) {
            this.m_146870_();
            return;
        }

        // SE ESTIVER PRESA (STUCK)
        if (stuck) {
            // Stuck shards skip hit detection and movement entirely.
            tickStuck();
            return;
        }

        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hit);
            // Tick processing stops once a hit has removed the shard (central crystal) or made it
            // stick. Otherwise the shard keeps moving this tick.
            if (!this.m_6084_() || stuck) return;
        }

        Vec3 move = this.m_20184_();
        this.m_6034_(this.m_20185_() + move.f_82479_,
                this.m_20186_() + move.f_82480_,
                this.m_20189_() + move.f_82481_);

        syncRotationToMovement();
        spawnFlightTrail();
    }

    /**
     * Each tick the shard is re-placed at the target's position plus the stored offset, and it is
     * discarded once the target dies or is removed. A block-stuck shard does nothing here and
     * waits for the lifetime limit.
     */
    private void tickStuck() {
        if (stuckTarget != null) {
            if (!stuckTarget.m_6084_() || stuckTarget.m_213877_()) {
                this.m_146870_(); 
                return;
            }
            this.m_146884_(stuckTarget.m_20182_().m_82549_(stuckOffset));
        }
    }

    // =========================================================================
    // FISICA DE GRUDAR
    // =========================================================================

    private void stickToEntity(Entity target, Vec3 hitPos) {
        this.stuck = true;
        this.stuckTarget = target;
        // The offset is the hit point minus the target position. For example, a hit at (10, 65, 5)
        // on a target at (10, 64, 5) gives (0, 1, 0), so the shard rides one block above the
        // target. The target's rotation is not tracked.
        this.stuckOffset = hitPos.m_82546_(target.m_20182_());
        this.m_20256_(Vec3.f_82478_); 
        this.m_6034_(hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_);
        this.f_19794_ = true;
    }

    private void stickToBlock(Vec3 hitPos) {
        this.stuck = true;
        this.stuckTarget = null;
        this.m_20256_(Vec3.f_82478_); 
        this.m_6034_(hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_);
        this.f_19794_ = true;
    }

    // =========================================================================
    // RASTRO / PARTICULAS
    // =========================================================================

    private static final DustParticleOptions ICE_DUST =
            new DustParticleOptions(
                    new Vector3f(0.55F, 0.8F, 1.0F), 1.1F);

    /**
     * Particles are spawned every second tick, cycling through three styles: trailTick 2 gives
     * style 1, 4 gives 2, and 6 gives 0.
     */
    private void spawnFlightTrail() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        trailTick++;
        if (trailTick % 2 != 0) return;

        Vec3 pos = this.m_20182_();
        int style = (trailTick / 2) % 3;

        switch (style) {
            case 0 -> sl.m_8767_(ParticleTypes.f_175821_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    1, 0.03, 0.03, 0.03, 0.0);
            case 1 -> sl.m_8767_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    1, 0.02, 0.02, 0.02, 0.0);
            default -> sl.m_8767_(ICE_DUST, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    1, 0.04, 0.04, 0.04, 0.0);
        }
    }

    /**
     * Yaw is atan2(x, z) and pitch is atan2(y, horizontal length), both converted to degrees. The
     * previous rotation is set equal to the new one so the renderer does not interpolate from an
     * old angle. Near-zero velocity, such as a stuck shard, keeps the last rotation.
     */
    private void syncRotationToMovement() {
        Vec3 mv = this.m_20184_();
        if (mv.m_82556_() > 1.0E-7D) {
            double horiz = Math.sqrt(mv.f_82479_ * mv.f_82479_ + mv.f_82481_ * mv.f_82481_);
            float yaw   = (float) (Mth.m_14136_(mv.f_82479_, mv.f_82481_) * (180D / Math.PI));
            float pitch = (float) (Mth.m_14136_(mv.f_82480_, horiz) * (180D / Math.PI));
            this.m_146922_(yaw);
            this.m_146926_(pitch);
            this.f_19859_ = yaw;
            this.f_19860_ = pitch;
        }
    }

    // =========================================================================
    // COLISÕES
    // =========================================================================

    @Override
    protected boolean m_5603_(Entity entity) {
        return super.m_5603_(entity) && entity != this.m_19749_();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // Damage, sticking and shattering happen only on the server.
        if (this.m_9236_().f_46443_) return;

        Entity target = result.m_82443_();
        // A non-living target takes no damage, but the shard still breaks and sticks to it.
        if (target instanceof LivingEntity living && target != this.m_19749_()) {
            living.m_6469_(this.m_269291_().m_269425_(), DAMAGE * damageMultiplier);
            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOW_DURATION_TICKS, 2));
            spawnFrostCoating(living);
        }
        
        spawnBreakParticles(); 

        // A central crystal shatters and is removed. Any other shard sticks at the exact hit
        // location.
        if (centralCrystal) {
            spawnShatterFragments();
            this.m_146870_();
        } else {
            // GRUDA NA ENTIDADE COMO ESTACA
            stickToEntity(target, result.m_82450_());
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (!this.m_9236_().f_46443_) {
            spawnBreakParticles();
            
            if (centralCrystal) {
                spawnShatterFragments();
                this.m_146870_();
            } else {
                // GRUDA NA PAREDE
                stickToBlock(result.m_82450_());
            }
        }
    }
    
    // =========================================================================
    // EFEITOS / EXPLOSÕES
    // =========================================================================

    private void spawnFrostCoating(LivingEntity target) {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        // The frost spread is scaled to the target's size. For example, width 0.6 and height 1.8
        // give a horizontal spread of 0.36 and a vertical spread of 0.9, centred at mid-height.
        double halfW = target.m_20205_() * 0.6;
        double halfH = target.m_20206_() * 0.5;
        sl.m_8767_(ParticleTypes.f_175821_,
                target.m_20185_(), target.m_20186_() + halfH, target.m_20189_(), 35, halfW, halfH, halfW, 0.01);
        sl.m_8767_(ParticleTypes.f_123754_,
                target.m_20185_(), target.m_20186_() + halfH, target.m_20189_(), 10, halfW * 0.7, halfH * 0.7, halfW * 0.7, 0.0);
    }

    private static final int SHATTER_FRAGMENT_COUNT = 14;

    private void spawnShatterFragments() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        // Fragments need a living owner to pass to their constructor; without one, no burst
        // happens.
        if (!(this.m_19749_() instanceof LivingEntity owner)) return;

        Vec3 origin = this.m_20182_();
        Random rng = new Random();

        for (int i = 0; i < SHATTER_FRAGMENT_COUNT; i++) {
            // x and z fall in [-0.5, 0.5) and y in [-0.1, 0.5), which biases fragments upward.
            // Normalizing keeps only the direction.
            Vec3 dir = new Vec3(rng.nextDouble() - 0.5, rng.nextDouble() * 0.6 - 0.1, rng.nextDouble() - 0.5).m_82541_();
            // Fragments leave centralCrystal false, so they stick on impact instead of shattering
            // again.
            EmiliaIceShardEntity frag = new EmiliaIceShardEntity(sl, owner, origin, dir);
            frag.setRenderScaleMultiplier(0.5F);
            frag.setDamageMultiplier(0.3F);
            sl.m_7967_(frag);
        }

        sl.m_8767_(ParticleTypes.f_123813_, origin.f_82479_, origin.f_82480_, origin.f_82481_, 1, 0, 0, 0, 0);
        NetworkHandler.sendCameraShake(sl, origin.f_82479_, origin.f_82480_, origin.f_82481_, 24.0, 8, 0.6F);
        sl.m_6263_(null, origin.f_82479_, origin.f_82480_, origin.f_82481_, SoundEvents.f_11983_, SoundSource.PLAYERS, 1.6F, 0.7F);
    }

    private void spawnBreakParticles() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        Vec3 pos = this.m_20182_();
        sl.m_8767_(ParticleTypes.f_175821_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 18, 0.25, 0.25, 0.25, 0.03);
        sl.m_8767_(ParticleTypes.f_123754_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 8, 0.2, 0.2, 0.2, 0.01);
        sl.m_8767_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 6, 0.15, 0.15, 0.15, 0.02);
        sl.m_8767_(ParticleTypes.f_123796_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 4, 0.2, 0.2, 0.2, 0.01);
        // Som de impacto
        sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0F, 1.3F);
    }

    /**
     * Save and load write and read nothing, so stuck state, multiplier and central flag are not
     * stored in NBT.
     */
    @Override protected void m_7378_(CompoundTag tag) {}
    @Override protected void m_7380_(CompoundTag tag) {}
}
