package com.example.examplemod.character.regulus;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.effects.EffectEngine;
import com.example.examplemod.sound.ModSounds;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
 * Projétil do Corte de Ar da Regulus.
 *
 * - Herda de AbstractArrow, sem gravidade e invisível; vive no máximo 20 ticks.
 * - Dano escala com a velocidade: damage = 12.0 + min(speed * 0.8, 4.0).
 * - Knockback segue o vetor de movimento no momento do hit.
 * - Atravessa até duas entidades extras; some ao atingir um bloco.
 * - Partículas de dust escuro/avermelhado ao impactar blocos e entidades,
 *   simulando respingo, e rastro de partículas no cliente.
 */
public class RegulusAirCutProjectileEntity extends AbstractArrow implements ItemSupplier {

    /**
     * Entity ids already damaged, so a target touched on several ticks is hit only once.
     */
    private final Set<Integer> hitEntities = new HashSet<>();
    /**
     * Two extra pierces, so the third distinct living target hit discards the projectile.
     */
    private int remainingPierces = 2;

    // Paleta de impacto (vermelho sangue escuro)
    private static final DustParticleOptions SPLATTER_DARK =
            new DustParticleOptions(new Vector3f(0.15f, 0.02f, 0.02f), 1.4f);
    private static final DustParticleOptions SPLATTER_MID =
            new DustParticleOptions(new Vector3f(0.35f, 0.04f, 0.05f), 1.0f);

    private int lifeTicks = 0;
    /**
     * The server discards the bolt once lifeTicks exceeds this, i.e. on its 21st tick.
     */
    private static final int MAX_LIFE_TICKS = 20;

    /**
     * Used when the entity type creates the projectile without a shooter. No motion, rotation or
     * sound is set here.
     */
    public RegulusAirCutProjectileEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    public RegulusAirCutProjectileEntity(Level level, LivingEntity shooter) {
        super(ExampleMod.REGULUS_AIR_CUT_PROJECTILE.get(), shooter, level);

        this.m_20242_(true);  // sem gravidade
        this.m_6842_(true);   // invisível: o visual vem das partículas
        this.f_19811_ = true; // sem culling de renderização

        Vec3 look = shooter.m_20154_();
        // Velocidade alta e direta.
        this.m_20256_(look.m_82490_(6.0));
        // Yaw and pitch in degrees from the look vector, with yaw as atan2(-x, z), so the bolt
        // starts facing the aim direction.
        this.m_146922_((float) (Math.atan2(-look.f_82479_, look.f_82481_) * (180.0 / Math.PI)));
        this.m_146926_((float) (Math.atan2(look.f_82480_, look.m_165924_()) * (180.0 / Math.PI)));

        level.m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(),
                ModSounds.REGULUS_AIR_CUT.get(), SoundSource.PLAYERS, 1.5F, 1.0F);
    }

    @Override
    protected ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        lifeTicks++;
        // Only the server discards. Client copies never remove themselves here.
        if (lifeTicks > MAX_LIFE_TICKS && !this.m_9236_().f_46443_) {
            this.m_146870_();
            return;
        }
        // A flecha desacelera ~1.5% por tick.
        if (!this.m_9236_().f_46443_) {
            // Applied after the super tick. From this factor alone, launch speed 6 falls to about
            // 4.43 after 20 ticks.
            this.m_20256_(this.m_20184_().m_82490_(0.985));
        }
        // Rastro de partículas, com uma extra em alta velocidade.
        if (this.m_9236_().f_46443_) {
            // Three trail particles sit at 0, 0.15 and 0.3 of the per-tick motion behind the bolt.
            Vec3 mv = this.m_20184_();
            for (int i = 0; i < 3; ++i) {
                double off = i * 0.15;
                this.m_9236_().m_7106_(ParticleTypes.f_123766_,
                        this.m_20185_() - mv.f_82479_ * off, this.m_20186_() - mv.f_82480_ * off,
                        this.m_20189_() - mv.f_82481_ * off,
                        0, 0, 0);
            }
            if (mv.m_82553_() > 1.5) {
                this.m_9236_().m_7106_(ParticleTypes.f_123796_,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
            }
        }
    }

    /**
     * Spawna um "splatter" de partículas de DUST no ponto informado, com
     * direção radial, para reforçar a sensação de impacto.
     */
    private void spawnImpactSplatter(Vec3 pos) {
        // Server only, since the particles are sent to clients through the server level.
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;

        // ring de dust dark na superfície de impacto
        for (int i = 0; i < 14; ++i) {
            // 14 evenly spaced points, about 25.7 degrees apart, with a 0.25 horizontal offset
            // around the impact point.
            double angle = (Math.PI * 2 * i) / 14.0;
            double dx = Math.cos(angle) * 0.25;
            double dz = Math.sin(angle) * 0.25;
            double dy = this.f_19796_.m_188500_() * 0.2;
            sl.m_8767_(SPLATTER_DARK, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    1, dx, dy, dz, 0.15);
        }
        // blob central mais quente
        sl.m_8767_(SPLATTER_MID, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                10, 0.1, 0.1, 0.1, 0.05);
    }

    @Override
    protected void m_5790_(EntityHitResult hitResult) {
        // No super call: the arrow's handler would deal its own damage and discard the bolt.
        // Non-living hits get no damage, knockback or effects.
        final LivingEntity target = (hitResult.m_82443_() instanceof LivingEntity le) ? le : null;
        if (target == null) return;
        // A repeat contact with an already hit entity returns early and does not use up a pierce.
        if (hitEntities.contains(target.m_19879_())) return;
        hitEntities.add(target.m_19879_());

        // Dano escala com a velocidade no frame do hit.
        double speed = this.m_20184_().m_82553_();
        // The bonus is capped at 4. Launch speed 6 gives 4.8, which is capped, so damage is 16.
        // Below speed 5 the bonus drops; speed 4 gives 15.2.
        float speedBonus = (float) Math.min(speed * 0.8, 4.0);
        float dano = 12.0f + speedBonus;

        target.m_6469_(this.m_269291_().m_269425_(), dano);

        // Knockback direcional referenciado ao vetor de movimento no contato.
        Vec3 dir = this.m_20184_().m_82541_();
        // Adds 0.6 times the horizontal direction plus a fixed 0.15 upward to the target's current
        // motion.
        target.m_20256_(target.m_20184_().m_82520_(
                dir.f_82479_ * 0.6, 0.15, dir.f_82481_ * 0.6));
        // Flags the target so its new velocity is sent to clients.
        target.f_19864_ = true;

        // centro da entidade (50% da altura)
        Vec3 impactCenter = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);

        spawnImpactSplatter(impactCenter);

        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_12313_, SoundSource.NEUTRAL, 1.5F, 0.8F);
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11965_, SoundSource.NEUTRAL, 0.6F, 1.6F);

        // Area destruction under the target uses radius 3, while a block hit uses radius 4.
        if (this.m_9236_() instanceof ServerLevel sl) {
            // shockwave pulsante bem visível no centro
            EffectEngine.shockwave(sl, impactCenter.f_82479_, impactCenter.f_82480_, impactCenter.f_82481_,
                    new Vector3f(0.8f, 0.85f, 0.9f), 3.0, 5);
            // Destruição e detritos no solo sob o alvo
            EffectEngine.destroyArea(sl, target.m_20183_().m_7495_(), 3);
            EffectEngine.groundDebris(sl, target.m_20183_().m_7495_(), 48);
            // Screen shake de combate
            EffectEngine.cameraShake(sl, impactCenter.f_82479_, impactCenter.f_82480_, impactCenter.f_82481_,
                    15.0, 8, 0.6f);
        }

        // Each distinct living hit spends a pierce. The hit that finds none left discards the
        // bolt.
        if (remainingPierces > 0) {
            remainingPierces--;
        } else {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult hitResult) {
        super.m_8060_(hitResult);

        // Sound: impacto no bloco + splatter de partículas, sem dano.
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11668_, SoundSource.BLOCKS, 0.5F, 1.8F);
        // Centre of the hit block, not the exact collision point.
        Vec3 collisionPos = Vec3.m_82512_(hitResult.m_82425_());
        spawnImpactSplatter(collisionPos);

        // Level event 2001 = partículas de quebra do bloco atingido.
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_46796_(2001,
                    hitResult.m_82425_(),
                    Block.m_49956_(
                            this.m_9236_().m_8055_(hitResult.m_82425_())));
        }

        if (this.m_9236_() instanceof ServerLevel sl) {
            EffectEngine.groundDebris(sl, hitResult.m_82425_(), 20);
            EffectEngine.destroyArea(sl, hitResult.m_82425_(), 4);
            EffectEngine.cameraShake(sl, collisionPos.f_82479_, collisionPos.f_82480_, collisionPos.f_82481_,
                    12.0, 7, 0.5f);
        }

        // Flecha "quebra" ao colidir com bloco.
        this.m_146870_();
    }

    @Override
    public ItemStack m_7846_() {
        return ItemStack.f_41583_;
    }
}
