package com.example.examplemod.character.regulus;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.effects.EffectEngine;
import com.example.examplemod.sound.ModSounds;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Projetil do Slash. Dispara na direcao do olhar deixando uma pista de particulas,
 * causa dano e splatter de sangue ao acertar um mob e some ao bater numa entidade,
 * num bloco ou apos ~1s.
 */
public class RegulusSlashProjectileEntity extends AbstractArrow implements ItemSupplier {

    /** Entidades ja acertadas (evita repetir o hit na mesma entidade). */
    private final Set<Integer> hitEntities = new HashSet<>();

    // Paleta do splatter: vermelho escuro / vinho
    private static final DustParticleOptions SPLATTER_DARK =
            new DustParticleOptions(new Vector3f(0.15f, 0.02f, 0.02f), 1.4f);
    private static final DustParticleOptions SPLATTER_MID =
            new DustParticleOptions(new Vector3f(0.35f, 0.04f, 0.05f), 1.0f);

    /** Ticks desde o inicio da trajetoria, para expirar sozinho (~1s) se nunca bater em nada. */
    private int lifeTicks = 0;
    /**
     * Compared with >, so removal comes on the 21st tick, about one second at 20 ticks per second.
     */
    private static final int MAX_LIFE_TICKS = 20;

    /** Factory para o registro do EntityType. */
    public RegulusSlashProjectileEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    /** Construtor de lancamento: dispara reto na direcao do olhar. */
    public RegulusSlashProjectileEntity(Level level, LivingEntity shooter) {
        super(ExampleMod.REGULUS_SLASH_PROJECTILE.get(), shooter, level);
        // Invisivel: o visual vem das particulas
        this.m_6842_(true);
        this.f_19811_ = true;

        Vec3 look = shooter.m_20154_(); // ja e unitario
        // Look is unit length, so this is 4.5 blocks per tick; held for 20 ticks that would be
        // about 90 blocks.
        double speed = 4.5;
        this.m_20256_(look.m_82490_(speed));

        // Sincroniza rotacao com o vetor de velocidade para o render usar (se houver)
        this.m_146922_((float) (Math.atan2(-look.f_82479_, look.f_82481_) * (180.0 / Math.PI)));
        // Pitch is 90 looking straight up; the yaw above is 0 facing +Z and 90 facing -X.
        this.m_146926_((float) (Math.atan2(look.f_82480_, look.m_165924_()) * (180.0 / Math.PI)));

        level.m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(),
                ModSounds.REGULUS_SLASH.get(), SoundSource.PLAYERS, 1.2f, 1.0f);
    }

    @Override
    protected ItemStack m_7941_() { return ItemStack.f_41583_; }

    @Override
    public ItemStack m_7846_() { return ItemStack.f_41583_; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        lifeTicks++;

        // Expira sozinho apos ~1s se nunca bateu em nada
        if (lifeTicks > MAX_LIFE_TICKS && !m_9236_().f_46443_) {
            // Only the server removes it; the client keeps drawing its trail until that removal
            // arrives.
            m_146870_();
            return;
        }

        // Pista de particulas no rastro
        if (m_9236_().f_46443_) {
            Vec3 v = m_20184_();
            m_9236_().m_7106_(ParticleTypes.f_123797_,
                    m_20185_(), m_20186_(), m_20189_(),
                    -v.f_82479_ * 0.1, -v.f_82480_ * 0.1, -v.f_82481_ * 0.1);
            // Particulas extra quando em alta velocidade
            if (v.m_82553_() > 1.5) {
                // Launch speed 4.5 is above 1.5, so this extra particle shows from the first tick
                // until the speed drops.
                m_9236_().m_7106_(ParticleTypes.f_123796_, m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
            }
        }
    }

    /** Splatter de sangue ao atingir algo: anel de pedacos escuros + nuvem vinho. */
    private void spawnImpactSplatter(Vec3 at) {
        // Server only; the block-hit path also calls this on the client, where it returns at once.
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        int burst = 14;
        for (int i = 0; i < burst; i++) {
            // 14 steps of about 25.7 degrees on a 0.25 radius, each with a random rise of 0 to
            // 0.2.
            double angle = 2 * Math.PI * i / burst;
            double sx = Math.cos(angle) * 0.25;
            double sz = Math.sin(angle) * 0.25;
            double sy = (f_19796_.m_188500_() * 0.2);
            sl.m_8767_(SPLATTER_DARK, at.f_82479_, at.f_82480_, at.f_82481_, 1, sx, sy, sz, 0.15);
        }
        sl.m_8767_(SPLATTER_MID, at.f_82479_, at.f_82480_, at.f_82481_, 10, 0.1, 0.1, 0.1, 0.05);
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        // No super call: the arrow's handler would deal its own damage and stick an arrow in the
        // mob.
        Entity target = hit.m_82443_();
        // Non-living targets are left alone, and the projectile is not removed here.
        if (!(target instanceof LivingEntity living)) return;
        if (hitEntities.contains(living.m_19879_())) return; // ja acertou

        // Keyed by entity id, so a repeat contact with the same mob stops above, before any damage
        // or effects.
        hitEntities.add(living.m_19879_());

        // Dano escala com a velocidade (de 7 a 11)
        double speed = m_20184_().m_82553_();
        // At launch speed 4.5 this is 7 + 3.6 = 10.6; speed 5 or more hits the cap of 11.
        float damage = 7f + (float) Math.min(speed * 0.8, 4.0);
        living.m_6469_(m_269291_().m_269425_(), damage);

        // Pequeno knockback na direcao do projetil
        Vec3 dir = m_20184_().m_82541_();
        // The upward 0.15 is fixed and ignores the vertical part of the flight direction.
        living.m_20256_(living.m_20184_().m_82520_(dir.f_82479_ * 0.3, 0.15, dir.f_82481_ * 0.3));
        living.f_19864_ = true;

        Vec3 impact = living.m_20182_().m_82520_(0, living.m_20206_() * 0.5, 0);
        spawnImpactSplatter(impact);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_12313_, SoundSource.NEUTRAL, 1.5f, 0.8f);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11965_, SoundSource.NEUTRAL, 0.6f, 1.6f);

        // Impacto no chao embaixo do inimigo
        if (m_9236_() instanceof ServerLevel sl) {
            // Centred on the block under the target's feet, not on the mid-height impact point.
            BlockPos landAt = living.m_20183_().m_7495_();
            EffectEngine.destroyArea(sl, landAt, 1);
            EffectEngine.groundDebris(sl, landAt, 16);
            EffectEngine.cameraShake(sl, impact.f_82479_, impact.f_82480_, impact.f_82481_, 10.0, 4, 0.3f);
        }
        m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        super.m_8060_(hit);
        // Impacto visual no bloco
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11668_, SoundSource.BLOCKS, 0.5f, 1.8f);
        Vec3 impact = Vec3.m_82512_(hit.m_82425_());
        spawnImpactSplatter(impact);
        // Particulas de quebra do bloco
        if (!m_9236_().f_46443_) {
            // Reads the block state before destroyArea below changes it, so the break particles
            // match the original block.
            m_9236_().m_46796_(2001, hit.m_82425_(),
                    Block.m_49956_(m_9236_().m_8055_(hit.m_82425_())));
        }
        // Destroco de chao + destruicao em area + camera shake
        if (m_9236_() instanceof ServerLevel sl) {
            EffectEngine.groundDebris(sl, hit.m_82425_(), 10);
            EffectEngine.destroyArea(sl, hit.m_82425_(), 1);
            EffectEngine.cameraShake(sl, impact.f_82479_, impact.f_82480_, impact.f_82481_, 8.0, 4, 0.25f);
        }
        m_146870_();
    }
}
