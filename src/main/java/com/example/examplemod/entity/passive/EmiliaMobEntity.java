/*
 * A mob that fights with five weighted, randomly chosen powers on top of melee, and drives its own
 * walk and idle animations. Each tick counts down the shared decision timer and per-power
 * cooldowns. Once the decision timer hits zero, EmiliaCombatGoal asks sortearPoder for a power
 * whose cooldown is zero, weighted by distance and health. It passes that power to executarPoder,
 * which records its cooldown and acts only on a ServerLevel. The animation states are updated only
 * when the level flag checked in m_8119_ is set.
 */
package com.example.examplemod.entity.passive;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.character.emilia.EmiliaCrystalBarrageEntity;
import com.example.examplemod.character.emilia.EmiliaIceBoulderEntity;
import com.example.examplemod.character.emilia.EmiliaIceShardEntity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Holds the animation states, the per-power cooldown map and the decision timer, which the inner
 * combat goal reads and resets directly.
 */
public class EmiliaMobEntity extends PathfinderMob {

    /**
     * Public so rendering code can read it; it is written only in setupAnimationStates.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState walkAnimationState = new AnimationState();
    /**
     * Counts down the ticks between restarts of idleAnimationState while the mob stands still.
     */
    private int idleAnimationTimeout = 0;

    // =========================================================================
    // PODERES DA EMILIA
    // =========================================================================
    public enum EmiliaPower {
        EL_HUMA,
        ICE_AGE,
        ICE_BRAND_ARTS,
        ESPADA_DE_GELO,
        ZERO_ABSOLUTO
    }

    // Peso base de cada poder (quanto maior, mais provável de ser escolhido)
    private static final Map<EmiliaPower, Integer> PESO_BASE = new EnumMap<>(EmiliaPower.class);

    static {
        // The base weights sum to 95; getPesoAtual adjusts them before each draw, so these are not
        // fixed probabilities.
        PESO_BASE.put(EmiliaPower.EL_HUMA,       35); // muito usado: gelo básico
        PESO_BASE.put(EmiliaPower.ICE_AGE,        15); // rocha de gelo
        PESO_BASE.put(EmiliaPower.ICE_BRAND_ARTS, 10); // crystal barrage
        PESO_BASE.put(EmiliaPower.ESPADA_DE_GELO, 20); // espada de gelo
        PESO_BASE.put(EmiliaPower.ZERO_ABSOLUTO,  15); // AoE
    }

    // Cooldown atual de cada poder (em ticks). 0 = pronto para usar.
    private final Map<EmiliaPower, Integer> cooldowns = new EnumMap<>(EmiliaPower.class);

    /**
     * Set to INTERVALO_DECISAO by EmiliaCombatGoal after each power and lowered by one per tick in
     * m_8119_, so at most one power starts per 20 ticks.
     */
    private int decisaoCooldown = 0;
    private static final int INTERVALO_DECISAO = 20; // sorteia a cada 1s

    // --- Zero Absoluto: AoE em volta do alvo ---
    private static final double ABSOLUTE_ZERO_RADIUS = 6.0;
    private static final float ABSOLUTE_ZERO_DAMAGE = 14.0f;      // ~7 corações
    private static final int ABSOLUTE_ZERO_FREEZE_TICKS = 100;    // 5s de lentidão

    // =========================================================================

    public EmiliaMobEntity(EntityType<? extends EmiliaMobEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    /**
     * EmiliaCombatGoal shares priority 1 with the melee goal and claims no flags, so it can run
     * beside melee and movement instead of replacing them.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(1, new EmiliaCombatGoal(this));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, true));
    }

    /**
     * Returns true for every player, with no check on the argument.
     */
    @Override
    public boolean m_6573_(Player player) {
        return true;
    }

    @Override
    public void m_8119_() {
        // Base update runs first; the counters below are lowered only afterwards.
        super.m_8119_();

        if (decisaoCooldown > 0) decisaoCooldown--;

        // Decrementa cooldown de todos os poderes a cada tick
        cooldowns.replaceAll((k, v) -> Math.max(0, v - 1));

        // Animation states are updated only when this level flag is set; the timers above change
        // regardless.
        if (this.m_9236_().f_46443_) {
            this.setupAnimationStates();
        }
    }

    // -------------------------------------------------------------------------
    // COMBAT GOAL
    // -------------------------------------------------------------------------
    private static class EmiliaCombatGoal extends Goal {

        private final EmiliaMobEntity mob;

        EmiliaCombatGoal(EmiliaMobEntity mob) {
            this.mob = mob;
            // An empty flag set means this goal never competes with other goals for movement, look
            // or target control.
            this.m_7021_(EnumSet.noneOf(Flag.class));
        }

        /**
         * Starts only while a target exists and passes its m_6084_ check.
         */
        @Override
        public boolean m_8036_() {
            return mob.m_5448_() != null && mob.m_5448_().m_6084_();
        }

        @Override
        public void m_8037_() {
            LivingEntity alvo = mob.m_5448_();
            // The target is read again each tick because it can be cleared between the start check
            // and this call.
            if (alvo == null) return;

            if (mob.decisaoCooldown <= 0) {
                EmiliaPower escolhido = mob.sortearPoder(alvo);
                mob.executarPoder(escolhido, alvo);
                // Reset happens after every pick, even the fallback, so the next pick comes 20
                // ticks later.
                mob.decisaoCooldown = INTERVALO_DECISAO;
            }
        }
    }

    // =========================================================================
    // SORTEIO PONDERADO DE PODER
    // =========================================================================
    private EmiliaPower sortearPoder(LivingEntity alvo) {
        // EnumMap iterates in declaration order, which fixes the bucket order used by the
        // cumulative draw below.
        Map<EmiliaPower, Integer> pesos = new EnumMap<>(EmiliaPower.class);
        int total = 0;

        for (EmiliaPower power : EmiliaPower.values()) {
            // Pula poderes ainda em cooldown
            if (cooldowns.getOrDefault(power, 0) > 0) continue;

            int peso = getPesoAtual(power, alvo);
            if (peso <= 0) continue;

            pesos.put(power, peso);
            total += peso;
        }

        // When every power is on cooldown or weighted 0, EL_HUMA is returned, and executarPoder
        // still runs it and resets its cooldown.
        if (total <= 0) return EmiliaPower.EL_HUMA; // fallback

        // Draws 0..total-1. Example at distance 5, full health, all ready: weights 35, 15, 10, 20,
        // 7 give total 87; draws 0-34 pick EL_HUMA, 35-49 ICE_AGE, 50-59 ICE_BRAND_ARTS, 60-79
        // ESPADA_DE_GELO, 80-86 ZERO_ABSOLUTO.
        int sorteio = this.f_19796_.m_188503_(total);
        int acumulado = 0;

        for (Map.Entry<EmiliaPower, Integer> entry : pesos.entrySet()) {
            acumulado += entry.getValue();
            if (sorteio < acumulado) return entry.getKey();
        }

        // Reached only if the loop ends without a match, which cannot happen while the draw is
        // below total.
        return EmiliaPower.EL_HUMA;
    }

    /**
     * Calcula o peso atual de cada poder baseado na situação.
     * Retorna 0 para poderes que não fazem sentido agora.
     */
    private int getPesoAtual(EmiliaPower power, LivingEntity alvo) {
        // Every constant has a key in PESO_BASE, so unboxing here never meets null.
        int peso = PESO_BASE.get(power);

        // With a null target the distance is 0, so EL_HUMA is halved and ICE_AGE and
        // ICE_BRAND_ARTS drop to 0.
        double distancia = alvo != null ? this.m_20270_(alvo) : 0;
        // Ratio of the two values, used below as the health fraction.
        double vidaPercentual = this.m_21223_() / this.m_21233_();

        switch (power) {
            // Integer halving, so 35 becomes 17.
            case EL_HUMA -> {
                // Reduz a chance à curtíssima distância
                if (distancia < 2.0) peso = peso / 2;
            }
            case ICE_AGE -> {
                // Precisa de distância mínima para o alvo
                if (distancia < 3.0) peso = 0;
            }
            case ICE_BRAND_ARTS -> {
                // Barrage precisa de distância decente
                if (distancia < 4.0) peso = 0;
            }
            case ESPADA_DE_GELO -> {
                // Halves 20 to 10 beyond 6 blocks; at 6.0 or less the base weight stays.
                if (distancia > 6.0) peso = peso / 2; // melhor usar à curta distância
            }
            // Exactly 0.5 counts as low: 15 doubles to 30; above 0.5 it drops to 7 by integer
            // division.
            case ZERO_ABSOLUTO -> {
                // Reduz peso quando a vida está alta; aumenta quando está baixa (uso "de fim de luta")
                if (vidaPercentual > 0.5) peso = peso / 2;
                else peso = peso * 2;
            }
        }

        return peso;
    }

    // =========================================================================
    // EXECUÇÃO DE CADA PODER
    // =========================================================================
    private void executarPoder(EmiliaPower power, LivingEntity alvo) {
        // The cooldown is stored before the server check, so it is recorded even when no effect is
        // spawned.
        cooldowns.put(power, getCooldownTicks(power));

        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        switch (power) {
            case EL_HUMA -> {
                aimDireto(alvo);
                // Direction runs from the mob's position to the target's, normalised; the shard
                // starts at 0.6 of m_20192_ above the mob's position.
                Vec3 direction = alvo.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                Vec3 spawnPos = this.m_20182_().m_82520_(0, this.m_20192_() * 0.6, 0);
                EmiliaIceShardEntity shard = new EmiliaIceShardEntity(serverLevel, this, spawnPos, direction);
                serverLevel.m_7967_(shard);
                serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_11983_, SoundSource.HOSTILE, 0.6f, 1.6f);
            }
            case ICE_AGE -> {
                BlockPos targetPos = alvo.m_20183_();
                // Finds the top motion-blocking, non-leaf block in the target's column, so the
                // boulder lands on the surface even if the target is in the air.
                int groundY = serverLevel.m_6924_(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        targetPos.m_123341_(), targetPos.m_123343_());
                // Uses the integer block x and z, so the boulder sits on the block's corner, not
                // its centre.
                Vec3 groundPos = new Vec3(targetPos.m_123341_(), groundY, targetPos.m_123343_());
                EmiliaIceBoulderEntity boulder = new EmiliaIceBoulderEntity(serverLevel, this, groundPos);
                serverLevel.m_7967_(boulder);
            }
            case ICE_BRAND_ARTS -> {
                // Rotation is set toward the target before the barrage is built from the mob
                // alone.
                aimDireto(alvo);
                EmiliaCrystalBarrageEntity barrage = new EmiliaCrystalBarrageEntity(serverLevel, this);
                serverLevel.m_7967_(barrage);
            }
            case ESPADA_DE_GELO -> {
                // Replaces whatever is in the main hand; nothing in this class removes the sword
                // later.
                this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ExampleMod.EMILIA_ICE_SWORD.get()));
            }

            // ------------------------------------------------------------------
            // ZERO ABSOLUTO — AoE EM VOLTA DO ALVO
            // Todas as entidades no raio de 6 blocos recebem 7 corações de dano
            // + lentidão forte + fadiga de mineração.
            // ------------------------------------------------------------------
            case ZERO_ABSOLUTO -> {
                Vec3 epicenter = alvo.m_20182_();

                // Efeito sonoro na posição da Emilia
                serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_11983_, SoundSource.HOSTILE, 1.2f, 0.6f);

                // The mob's box is grown by 6 and shifted by the mob-to-target offset, so it
                // surrounds the target; only the mob itself and entities failing m_6084_ are
                // excluded, and the target is included.
                List<LivingEntity> afetados = serverLevel.m_6443_(
                        LivingEntity.class,
                        this.m_20191_()
                                .m_82400_(ABSOLUTE_ZERO_RADIUS)
                                .m_82383_(epicenter.m_82546_(this.m_20182_())),
                        entity -> entity != this && entity.m_6084_());

                for (LivingEntity entity : afetados) {
                    // Compares squared distances (limit 36) to trim the box's corners down to a
                    // true 6-block sphere around the target.
                    if (entity.m_20182_().m_82557_(epicenter) > ABSOLUTE_ZERO_RADIUS * ABSOLUTE_ZERO_RADIUS) {
                        continue; // fora do raio real
                    }
                    entity.m_6469_(this.m_269291_().m_269333_(this), ABSOLUTE_ZERO_DAMAGE);
                    // Both effects last 100 ticks; the amplifiers 6 and 3 are zero-based, giving
                    // levels 7 and 4.
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, ABSOLUTE_ZERO_FREEZE_TICKS, 6));
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19599_, ABSOLUTE_ZERO_FREEZE_TICKS, 3));
                }

                // Partículas de congelamento no epicentro
                serverLevel.m_8767_(ParticleTypes.f_175821_,
                        epicenter.f_82479_, epicenter.f_82480_, epicenter.f_82481_,
                        100, 3.0, 0.4, 3.0, 0.04);
                // Second burst is smaller, with 40 particles and a tighter spread than the first
                // 100.
                serverLevel.m_8767_(ParticleTypes.f_123796_,
                        epicenter.f_82479_, epicenter.f_82480_, epicenter.f_82481_,
                        40, 2.4, 0.3, 2.4, 0.02);
            }
        }
    }

    /**
     * Exhaustive switch with no default, so a new enum constant will not compile until it gets a
     * case here.
     */
    private int getCooldownTicks(EmiliaPower power) {
        return switch (power) {
            case EL_HUMA -> 40;        // 2s
            case ICE_AGE -> 200;       // 10s
            case ICE_BRAND_ARTS -> 100; // 5s
            case ESPADA_DE_GELO -> 600; // 30s
            case ZERO_ABSOLUTO -> 1200; // 60s
        };
    }

    // -------------------------------------------------------------------------
    // AIM DIRETO
    // -------------------------------------------------------------------------
    private void aimDireto(LivingEntity alvo) {
        // Aims eye to eye, so the pitch accounts for height differences between the two.
        Vec3 dir = alvo.m_146892_().m_82546_(this.m_146892_());
        double distXZ = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);

        // The angle is converted from radians to degrees and offset by 90 to match the yaw
        // convention used here.
        float yaw = (float) (Mth.m_14136_(dir.f_82481_, dir.f_82479_) * (180.0 / Math.PI)) - 90.0f;
        // Negated so a target above the mob gives a negative pitch.
        float pitch = (float) -(Mth.m_14136_(dir.f_82480_, distXZ) * (180.0 / Math.PI));

        this.m_146922_(yaw);
        this.m_146926_(pitch);
        // The previous-rotation fields and the two yaw fields get the same values, so all
        // rotations agree within this tick.
        this.f_19859_ = yaw;
        this.f_19860_ = pitch;
        this.f_20885_ = yaw;
        this.f_20886_ = yaw;
    }

    private void setupAnimationStates() {
        // Any movement amount above 0.001 counts as moving.
        boolean movendo = this.f_267362_.m_267731_() > 0.001f;

        if (movendo) {
            this.walkAnimationState.m_216982_(this.f_19797_);
        } else {
            this.walkAnimationState.m_216973_();
        }

        if (!movendo) {
            // The idle animation restarts every 41 still ticks: set to 40, counted down to 0, then
            // restarted on the following tick.
            if (this.idleAnimationTimeout <= 0) {
                this.idleAnimationTimeout = 40;
                this.idleAnimationState.m_216977_(this.f_19797_);
            } else {
                this.idleAnimationTimeout--;
            }
        } else {
            // The timeout is not reset while moving, so on stopping it resumes from its old count.
            this.idleAnimationState.m_216973_();
        }
    }
}
