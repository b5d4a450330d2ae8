/*
 * Falling ice projectile that starts 50 blocks above a target point and falls each tick under its
 * own gravity and drag, colliding with blocks, while the server spawns a particle trail. On the
 * tick it touches ground or its age passes MAX_FALL_TICKS it stops. On the server it then damages,
 * slows and fatigues living entities within IMPACT_RADIUS, plays sounds, bursts particles and
 * sends a camera shake. It is discarded on the following tick. The model reads getSpinYRot, which
 * spins the boulder while it falls and holds the angle fixed after landing.
 */
package com.example.examplemod.character.emilia;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.network.NetworkHandler;
import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.slf4j.Logger;

/**
 * Boulder de gelo da Emilia — surge 50 blocos acima do alvo e
 * despenca. Impacto: Slowness VII + Mining Fatigue IV por 5s.
 */
public class EmiliaIceBoulderEntity extends Entity {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final float DAMAGE = 16.0f;           // 8 corações
    private static final double IMPACT_RADIUS = 5.0;
    private static final int FREEZE_DURATION_TICKS = 100; // 5s de freeze total
    private static final double SPAWN_HEIGHT_ABOVE = 50.0;
    private static final int MAX_FALL_TICKS = 200;

    // Cache estatico pra evitar alocacao por particula
    private static final DustParticleOptions ICE_DUST =
            new DustParticleOptions(
                    new Vector3f(0.55f, 0.80f, 1.0f), 1.6f);

    /**
     * Set only by the caster constructor and never saved, so a boulder made by the type
     * constructor or loaded from disk has null here, and its impact then excludes no entity.
     */
    private LivingEntity caster;
    private boolean hasLanded = false;
    private float frozenYRot = 0.0f; // rotation congelada no momento da queda
    private int trailTick = 0;        // pra variar trail particles

    public EmiliaIceBoulderEntity(EntityType<? extends EmiliaIceBoulderEntity> type, Level level) {
        super(type, level);
        // Physics stays on so the move call collides with blocks and can set the on-ground flag
        // that triggers landing.
        this.f_19794_ = false;
    }

    public EmiliaIceBoulderEntity(Level level, LivingEntity caster, Vec3 groundPos) {
        this(ExampleMod.EMILIA_ICE_BOULDER.get(), level);
        this.caster = caster;
        m_6034_(groundPos.f_82479_, groundPos.f_82480_ + SPAWN_HEIGHT_ABOVE, groundPos.f_82481_);

        LOGGER.info("[DEBUG] EmiliaIceBoulder CRIADA - x={}, spawnY={}, z={}, clientSide={}",
                groundPos.f_82479_, groundPos.f_82480_ + SPAWN_HEIGHT_ABOVE, groundPos.f_82481_, level.f_46443_);
    }

    @Override
    protected void m_8097_() {}

    @Override
    public boolean m_6783_(double distance) {
        // The argument is a squared distance, so the boulder renders only within 64 blocks of the
        // viewer.
        return distance < 64.0 * 64.0;
    }

    public boolean hasLanded() {
        return hasLanded;
    }

    /**
     * Yaw for the model, 0.1 per tick while falling (3.0 at age 30); after landing it returns the
     * value fixed in land().
     */
    public float getSpinYRot(float ageInTicks) {
        if (hasLanded) {
            return frozenYRot;
        }
        return ageInTicks * BOULDER_SPIN_SPEED;
    }

    private static final float BOULDER_SPIN_SPEED = 0.1f;

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Records the position before this tick's move as the previous position, which the client
        // interpolates from between ticks.
        this.f_19854_ = m_20185_();
        this.f_19855_ = m_20186_();
        this.f_19856_ = m_20189_();

        // The impact is over one tick after landing, so the boulder leaves the world then.
        if (hasLanded) {
            this.m_146870_();
            return;
        }

        Vec3 beforeMove = m_20182_();
        // Gravity, then move, then 0.98 drag: the first tick moves 0.04 down and the second
        // 0.0792, and the per-tick drop approaches 2 blocks, so a 50-block fall takes a few dozen
        // ticks.
        this.m_20256_(this.m_20184_().m_82520_(0, -0.04, 0));
        this.m_6478_(MoverType.SELF, this.m_20184_());
        this.m_20256_(this.m_20184_().m_82490_(0.98));

        LOGGER.info("[DEBUG] EmiliaIceBoulder tick={} - Y antes={}, Y depois={}, deltaMovementY={}, onGround={}, clientSide={}",
                this.f_19797_,
                beforeMove.f_82480_,
                m_20186_(),
                this.m_20184_().f_82480_,
                this.m_20096_(),
                this.m_9236_().f_46443_);

        // Past MAX_FALL_TICKS the boulder lands even in mid-air, so one that never touches ground
        // still impacts after 200 ticks.
        if (this.m_20096_() || this.f_19797_ > MAX_FALL_TICKS) {
            LOGGER.info("[DEBUG] EmiliaIceBoulder POUSOU no tick={} - Y final={}", this.f_19797_, m_20186_());
            land();
        } else {
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                spawnFallTrail(serverLevel);
            }
        }
    }

    private void land() {
        hasLanded = true;
        // Congela a rotation no momento da queda
        frozenYRot = this.f_19797_ * BOULDER_SPIN_SPEED;
        this.m_20256_(Vec3.f_82478_);
        // Only the server runs the impact; a client copy just sets the flag and the frozen angle.
        if (!this.m_9236_().f_46443_) {
            impact();
        }
    }

    private void spawnFallTrail(ServerLevel level) {
        trailTick++;

        // Fase 1: nevasca ao redor (continua toda a queda)
        level.m_8767_(ParticleTypes.f_175821_,
                m_20185_(), m_20186_() + 1.0, m_20189_(),
                8, 0.8, 0.4, 0.8, 0.02);

        // Fase 2: alterna o tipo de particula a cada 2 ticks pra trail dinamico.
        switch ((trailTick / 2) % 2) {
            // trailTick is 1 on the first call, so case 0 runs on ticks 1, 4, 5, 8, 9 and case 1
            // on ticks 2, 3, 6, 7.
            case 0 -> level.m_8767_(ParticleTypes.f_123810_,
                    m_20185_(), m_20186_() + 1.0, m_20189_(), 3, 0.5, 0.3, 0.5, 0.01);
            case 1 -> level.m_8767_(ICE_DUST,
                    m_20185_(), m_20186_() + 1.0, m_20189_(), 4, 0.6, 0.3, 0.6, 0.0);
        }
    }

    private void impact() {
        // The cast holds because land() calls this only when the level is not client-side.
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // Sons do impacto
        serverLevel.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11983_, SoundSource.PLAYERS, 1.5f, 0.6f);
        serverLevel.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0f, 1.4f);

        // Aplica freeze + damage em entidades proximas
        List<LivingEntity> targets = serverLevel.m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(IMPACT_RADIUS),
                e -> e != caster && e.m_6084_());

        for (LivingEntity target : targets) {
            // The grown box only prefilters; this keeps a sphere of radius 5: offsets 3 and 4 give
            // 25 and are hit, while offsets 4 and 4 give 32 and are skipped.
            if (target.m_20280_(this) > IMPACT_RADIUS * IMPACT_RADIUS) continue;

            target.m_6469_(m_269291_().m_269425_(), DAMAGE);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, FREEZE_DURATION_TICKS, 6));  // Slow VII
            target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, FREEZE_DURATION_TICKS, 3));  // MF IV
        }

        // Explosao de particulas
        serverLevel.m_8767_(ParticleTypes.f_175821_,
                m_20185_(), m_20186_() + 0.3, m_20189_(),
                150, 3.0, 0.4, 3.0, 0.05);
        serverLevel.m_8767_(ParticleTypes.f_123796_,
                m_20185_(), m_20186_() + 0.3, m_20189_(),
                40, 2.5, 0.3, 2.5, 0.03);
        serverLevel.m_8767_(ParticleTypes.f_123813_,
                m_20185_(), m_20186_() + 0.5, m_20189_(),
                1, 0.0, 0.0, 0.0, 0.0);
        serverLevel.m_8767_(ICE_DUST,
                m_20185_(), m_20186_() + 0.3, m_20189_(),
                60, 2.5, 0.4, 2.5, 0.04);

        // Tremor de camera ao redor do impacto
        NetworkHandler.sendCameraShake(serverLevel, m_20185_(), m_20186_(), m_20189_(), 32.0, 12, 0.8f);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Only the landed flag is stored, so a boulder reloaded after landing is discarded on its
        // next tick without impacting again.
        hasLanded = tag.m_128471_("HasLanded");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128379_("HasLanded", hasLanded);
    }
}
