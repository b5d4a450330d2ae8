/*
 * Runs a boss mob whose combat goal makes a weighted random pick among five powers every 20 ticks.
 * Each power has its own tick cooldown, and its weight changes with the distance to the target and
 * the mob's health ratio. m_8119_ counts down the shared counters, ends the body-stop
 * invulnerability, and releases a pending water orb. The mob also keeps a capped set of player
 * UUIDs: a player is added after staying as its target within range for long enough. That set, its
 * cap and the remaining body-stop ticks are written to and read back from the entity tag.
 */
package com.example.examplemod.entity.boss;

import com.example.examplemod.character.regulus.RegulusAirCutProjectileEntity;
import com.example.examplemod.character.regulus.RegulusMaliceSiegeManager;
import com.example.examplemod.character.regulus.RegulusSlashProjectileEntity;
import com.example.examplemod.character.regulus.RegulusWaterOrbChargeManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

/**
 * Mob Regulus.
 *
 * Poderes:
 * 1) Corte (projetil de corte)
 * 2) Corte de Ar (projetil)
 * 3) Malicia (cerco ao alvo)
 * 4) Esfera de Agua (unico poder com carga, podendo ser liberado imediatamente)
 * 5) Parar o Corpo (torna o proprio Regulus invulneravel por alguns segundos)
 */
public class RegulusMobEntity extends Monster {

    public final AnimationState walkAnimationState = new AnimationState();
    public final AnimationState idleAnimationState = new AnimationState();

    public enum RegulusPower {
        CORTE,
        CORTE_DE_AR,
        MALICIA,
        ESFERA_DE_AGUA,
        PARAR_O_CORPO
    }

    /**
     * These are relative weights, not percentages, and they total 95. getPesoAtual scales or
     * zeroes each one before the draw.
     */
    private static final Map<RegulusPower, Integer> PESO_BASE = new EnumMap<>(RegulusPower.class);
    static {
        PESO_BASE.put(RegulusPower.CORTE, 35);
        PESO_BASE.put(RegulusPower.CORTE_DE_AR, 20);
        PESO_BASE.put(RegulusPower.MALICIA, 15);
        PESO_BASE.put(RegulusPower.ESFERA_DE_AGUA, 10);
        PESO_BASE.put(RegulusPower.PARAR_O_CORPO, 15);
    }

    /**
     * A power has an entry here only after it has been used once. Lookups use getOrDefault(…, 0),
     * so an unused power counts as ready.
     */
    private final Map<RegulusPower, Integer> cooldowns = new EnumMap<>(RegulusPower.class);
    /**
     * Counts down each tick in m_8119_. RegulusCombatGoal picks a power only when it reaches zero,
     * then resets it to INTERVALO_DECISAO.
     */
    private int decisaoCooldown = 0;
    private static final int INTERVALO_DECISAO = 20;

    // Esfera de Agua pode ser liberada e nao precisa ficar segurando.
    private boolean aguardandoLiberarEsfera = false;

    // ===========================
    // Vínculo de autoridade sobre o jogador
    // ===========================
    private final Set<UUID> wives = new LinkedHashSet<>();
    /**
     * Once the set reaches this size, atualizarVinculoDeAutoridade returns before doing anything.
     * m_7378_ can replace the value but keeps it at 1 or more.
     */
    private int maxWives = 8;

    /**
     * Holds the player whose consecutive close ticks are being counted. Any break in the streak
     * clears it and resets the counter.
     */
    private LivingEntity alvoVinculo = null;
    private int ticksProximidadeVinculo = 0;
    private static final int TICKS_PARA_VINCULAR = 600;
    private static final double DISTANCIA_PARA_VINCULAR = 6.0;

    // Parar o Corpo deixa o executor invulneravel por alguns segundos.
    private int bodyStopTicks = 0;
    private static final int PARAR_O_CORPO_DURATION_TICKS = 100; // 5s

    public RegulusMobEntity(EntityType<? extends RegulusMobEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 200.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22284_, 8.0)
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence, so the combat goal outranks strolling and looking around,
        // which also claim movement or looking.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new RegulusCombatGoal(this));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Regras de spawn: dificuldade nao pacifica, regras de monstro e luz do ceu no maximo 8.
     */
    public static boolean checkRegulusSpawnRules(EntityType<RegulusMobEntity> type, ServerLevelAccessor level,
                                                 MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return level.m_46791_() != Difficulty.PEACEFUL
                && Monster.m_219013_(type, level, spawnType, pos, random)
                && level.m_45517_(LightLayer.SKY, pos) <= 8;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The mob counts as moving when its horizontal squared displacement since the last tick is
        // above 0.0001, which is about 0.01 blocks. That reading picks which animation state runs.
        double dx = m_20185_() - this.f_19854_;
        double dz = m_20189_() - this.f_19856_;
        boolean movendo = (dx * dx + dz * dz) > 0.0001;

        if (movendo) {
            walkAnimationState.m_216982_(this.f_19797_);
            idleAnimationState.m_216973_();
        } else {
            idleAnimationState.m_216982_(this.f_19797_);
            walkAnimationState.m_216973_();
        }

        if (decisaoCooldown > 0) decisaoCooldown--;
        // Each entry is clamped at zero, so cooldowns never go negative no matter how long the mob
        // idles.
        cooldowns.replaceAll((power, ticks) -> Math.max(0, ticks - 1));

        atualizarVinculoDeAutoridade();

        // Mantem a invulnerabilidade pessoal pelo tempo configurado.
        if (bodyStopTicks > 0) {
            bodyStopTicks--;
            // This is the only place the flag set by PARAR_O_CORPO is cleared. A loaded
            // bodyStopTicks of 0 leaves the flag as it was.
            if (bodyStopTicks == 0) {
                this.m_20331_(false);
            }
        }

        // Dispara Esfera de Agua assim que a decisao de liberar for tomada.
        if (aguardandoLiberarEsfera && RegulusWaterOrbChargeManager.isHolding(this)) {
            RegulusWaterOrbChargeManager.requestRelease(this);
            aguardandoLiberarEsfera = false;
        }
    }

    /**
     * Example: target 2 blocks away, full health, no cooldowns and a charge allowed. The weights
     * are CORTE 35, CORTE_DE_AR 10, MALICIA 15, ESFERA_DE_AGUA 5 and PARAR_O_CORPO 0, for a total
     * of 65. A draw of 40 passes CORTE at 35 and lands in CORTE_DE_AR at 45.
     */
    private RegulusPower sortearPoder(LivingEntity alvo) {
        Map<RegulusPower, Integer> pesos = new EnumMap<>(RegulusPower.class);
        int total = 0;

        for (RegulusPower power : RegulusPower.values()) {
            if (cooldowns.getOrDefault(power, 0) > 0) continue;

            int peso = getPesoAtual(power, alvo);
            if (peso <= 0) continue;

            pesos.put(power, peso);
            total += peso;
        }

        // If every power is cooling down or weighted zero, CORTE is returned anyway, even while
        // its own cooldown is running.
        if (total <= 0) return RegulusPower.CORTE;

        int sorteio = this.f_19796_.m_188503_(total);
        int acumulado = 0;
        // EnumMap iterates in enum declaration order, so each power takes a fixed slice of the
        // cumulative range.
        for (Map.Entry<RegulusPower, Integer> entry : pesos.entrySet()) {
            acumulado += entry.getValue();
            if (sorteio < acumulado) return entry.getKey();
        }

        return RegulusPower.CORTE;
    }

    private int getPesoAtual(RegulusPower power, LivingEntity alvo) {
        int peso = PESO_BASE.get(power);
        // With no target the distance reads 0, which favours the close-range CORTE and halves
        // CORTE_DE_AR and ESFERA_DE_AGUA.
        double distancia = alvo != null ? this.m_20270_(alvo) : 0.0;
        double vidaPercentual = this.m_21223_() / this.m_21233_();

        switch (power) {
            case CORTE -> {
                if (distancia > 3.5) peso = 0;
            }
            case CORTE_DE_AR -> {
                // Integer division makes this 20 to 10. For the orb below, 10 becomes 5.
                if (distancia < 3.5) peso /= 2;
            }
            case MALICIA -> {
                if (distancia > 12.0) peso = 0;
            }
            case ESFERA_DE_AGUA -> {
                if (!RegulusWaterOrbChargeManager.canStartNewCharge(this)) {
                    peso = 0;
                } else if (distancia < 5.0) {
                    peso /= 2;
                }
            }
            case PARAR_O_CORPO -> {
                // The power is only available at 40% health or less, where it rises from 15 to 45
                // and outweighs CORTE.
                if (vidaPercentual > 0.4) {
                    peso = 0;
                } else {
                    peso *= 3;
                }
            }
        }

        return peso;
    }

    private void executarPoder(RegulusPower power, LivingEntity alvo) {
        // The cooldown is stored before the effect runs, so a chosen power is locked out even when
        // its effect is skipped.
        cooldowns.put(power, getCooldownTicks(power));

        switch (power) {
            case CORTE -> {
                // Rotation is set first so it is already in place when the projectile is
                // constructed from this mob.
                aimDireto(alvo);
                RegulusSlashProjectileEntity projectile = new RegulusSlashProjectileEntity(this.m_9236_(), this);
                this.m_9236_().m_7967_(projectile);
            }
            case CORTE_DE_AR -> {
                aimDireto(alvo);
                RegulusAirCutProjectileEntity projectile = new RegulusAirCutProjectileEntity(this.m_9236_(), this);
                this.m_9236_().m_7967_(projectile);
            }
            case MALICIA -> {
                int durationTicks = 40;
                int fragmentsPerPierce = 10;
                float damagePerPierce = 4.0F;
                int pierceIntervalTicks = 8;
                int destructionRadius = 2;
                // The five values are passed to the manager by position in this order.
                RegulusMaliceSiegeManager.start(alvo, this, durationTicks, fragmentsPerPierce,
                    damagePerPierce, pierceIntervalTicks, destructionRadius);
            }
            case ESFERA_DE_AGUA -> {
                RegulusWaterOrbChargeManager.startCharge(this);
                // m_8119_ reads this flag and requests the release as soon as the charge is being
                // held.
                aguardandoLiberarEsfera = true;
            }
            case PARAR_O_CORPO -> {
                bodyStopTicks = PARAR_O_CORPO_DURATION_TICKS;
                // This is paired with the m_20331_(false) call in m_8119_, which runs after 100
                // ticks.
                this.m_20331_(true);
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123790_,
                            this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(),
                            25, 0.4, 0.6, 0.4, 0.01
                    );
                }
            }
        }
    }

    private int getCooldownTicks(RegulusPower power) {
        return switch (power) {
            // Because 15 is less than INTERVALO_DECISAO, CORTE has always cooled down by the next
            // decision. The longer cooldowns span several decisions.
            case CORTE -> 15;
            case CORTE_DE_AR -> 60;
            case MALICIA -> 200;                                  // 10s
            case ESFERA_DE_AGUA -> 350;                           // 17.5s
            case PARAR_O_CORPO -> 400;                            // 20s
        };
    }

    private void aimDireto(LivingEntity alvo) {
        Vec3 dir = alvo.m_146892_().m_82546_(this.m_146892_());
        double distXZ = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
        // The m_14136_ result is turned from radians to degrees and shifted by 90. Example: a
        // target straight along +Z gives 90 − 90 = 0.
        float yaw = (float)(Mth.m_14136_(dir.f_82481_, dir.f_82479_) * (180.0 / Math.PI)) - 90.0f;
        // Pitch is negated, so a target above the eyes gives a negative pitch.
        float pitch = (float)-(Mth.m_14136_(dir.f_82480_, distXZ) * (180.0 / Math.PI));

        this.m_146922_(yaw);
        this.m_146926_(pitch);
        // Copying the angles into f_19859_, f_19860_, f_20885_ and f_20886_ makes them all hold
        // the same value as the new rotation.
        this.f_19859_ = yaw;
        this.f_19860_ = pitch;
        this.f_20885_ = yaw;
        this.f_20886_ = yaw;
    }

    private void atualizarVinculoDeAutoridade() {
        // The bond is only tracked when f_46443_ is false.
        if (this.m_9236_().f_46443_) return;
        if (wives.size() >= maxWives) return;

        LivingEntity alvo = this.m_5448_();
        if (!(alvo instanceof Player player)) {
            alvoVinculo = null;
            ticksProximidadeVinculo = 0;
            return;
        }

        // Players already in the set, or farther than 6 blocks, break the streak.
        if (wives.contains(player.m_20148_()) || this.m_20270_(player) > DISTANCIA_PARA_VINCULAR) {
            alvoVinculo = null;
            ticksProximidadeVinculo = 0;
            return;
        }

        // Identity comparison. The first tick with a new player only records it, so it takes 600
        // further consecutive ticks to add the UUID.
        if (alvoVinculo == player) {
            ticksProximidadeVinculo++;
            if (ticksProximidadeVinculo >= TICKS_PARA_VINCULAR) {
                wives.add(player.m_20148_());
                ticksProximidadeVinculo = 0;
                alvoVinculo = null;
            }
        } else {
            alvoVinculo = player;
            ticksProximidadeVinculo = 0;
        }
    }

    /**
     * Returns the live set, so changes by callers affect the mob directly.
     */
    public Set<UUID> getWives() {
        return wives;
    }

    public int getWifeCount() {
        return wives.size();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        ListTag wivesTag = new ListTag();
        for (UUID wifeId : wives) {
            // UUIDs are stored as text and parsed back in m_7378_.
            wivesTag.add(StringTag.m_129297_(wifeId.toString()));
        }
        tag.m_128365_("RegulusWives", wivesTag);
        tag.m_128405_("RegulusMaxWives", this.maxWives);
        // Saved beside the invulnerable flag it clears.
        tag.m_128405_("RegulusBodyStopTicks", this.bodyStopTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.wives.clear();
        ListTag wivesTag = tag.m_128437_("RegulusWives", 8);
        for (int i = 0; i < wivesTag.size(); i++) {
            // Entries that are not valid UUID text are dropped silently instead of failing the
            // load.
            try {
                this.wives.add(UUID.fromString(wivesTag.m_128778_(i)));
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (tag.m_128441_("RegulusMaxWives")) {
            this.maxWives = Math.max(1, tag.m_128451_("RegulusMaxWives"));
        }
        // Restoring the count lets m_8119_ keep counting down after a reload and clear the
        // invulnerable flag on time.
        this.bodyStopTicks = tag.m_128451_("RegulusBodyStopTicks");
    }

    /**
     * Closes in while the target is more than 4 blocks away and stops inside that distance. It
     * also triggers a power pick whenever the mob's decision counter reaches zero.
     */
    private static class RegulusCombatGoal extends Goal {
        private final RegulusMobEntity mob;

        RegulusCombatGoal(RegulusMobEntity mob) {
            this.mob = mob;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return mob.m_5448_() != null && mob.m_5448_().m_6084_();
        }

        @Override
        public void m_8037_() {
            LivingEntity alvo = mob.m_5448_();
            if (alvo == null) return;

            mob.m_21563_().m_24960_(alvo, 30.0f, 30.0f);

            double distancia = mob.m_20270_(alvo);
            if (distancia > 4.0) {
                mob.m_21573_().m_5624_(alvo, 1.0);
            } else {
                mob.m_21573_().m_26573_();
            }

            if (mob.decisaoCooldown <= 0) {
                RegulusPower escolhido = mob.sortearPoder(alvo);
                mob.executarPoder(escolhido, alvo);
                mob.decisaoCooldown = INTERVALO_DECISAO;
            }
        }
    }
}
