/*
 * Defines a ground hostile mob whose server-side targeting state is mirrored to the client, so the
 * client can choose among idle, walk and run animations. Each server tick writes whether a target
 * exists into a synced boolean. The client reads that boolean together with a movement value to
 * start or stop the three animation states. The synced field is registered when data is defined,
 * before tick ever reads or writes it. Static builders supply the attribute values and a spawn
 * predicate that adds difficulty and sky-light limits to the standard monster rule.
 */
package com.example.examplemod.entity.hostile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;

public class WolgarmEntity extends Monster {

    // Quando true, o mob está perseguindo um alvo.
    // Sincronizado pro client para o renderer saber quando usar run vs walk.
    private static final EntityDataAccessor<Boolean> DATA_CHASING =
            SynchedEntityData.m_135353_(WolgarmEntity.class, EntityDataSerializers.f_135035_);

    // AnimationStates são atualizados só no client.
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState walkAnimationState = new AnimationState();
    public final AnimationState runAnimationState = new AnimationState();

    /**
     * Ticks left before idle is restarted. At 0, the next still tick starts idle and reloads the
     * count to 40, and the following 40 still ticks count it back down. So while the mob stays
     * still, idle restarts every 41 ticks.
     */
    private int idleAnimationTimeout = 0;

    public WolgarmEntity(EntityType<? extends WolgarmEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Registers the chasing flag with a default of false. Tick reads and writes it through the
     * same accessor, so it has to exist before the first tick.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_CHASING, false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22277_, 24.0D);
    }

    /**
     * Floating at priority 0 wins over everything else, so the mob keeps itself afloat even while
     * chasing. Melee runs at speed 1.2, faster than the 0.8 stroll it replaces once a target is
     * set.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public static boolean checkWolgarmSpawnRules(EntityType<WolgarmEntity> type,
                                                 ServerLevelAccessor level,
                                                 MobSpawnType spawnType,
                                                 BlockPos pos,
                                                 RandomSource rand) {
        // All three conditions must pass. Because of short-circuit evaluation, the monster rule
        // and the sky-light query run only when the difficulty is not peaceful.
        return level.m_46791_() != Difficulty.PEACEFUL
                && Monster.m_219013_(type, level, spawnType, pos, rand)
                && level.m_45517_(LightLayer.SKY, pos) <= 8;
    }

    @Override
    public void m_8119_() {
        // Splits the work by side. The server only writes the synced flag, and only when the
        // stored value differs from the current target state. The client never writes the flag; it
        // only derives animations from it.
        super.m_8119_();

        if (!this.m_9236_().f_46443_) {
            // Servidor: sincroniza o estado de perseguição pro client.
            boolean chasingNow = this.m_5448_() != null;
            if (this.f_19804_.m_135370_(DATA_CHASING) != chasingNow) {
                this.f_19804_.m_135381_(DATA_CHASING, chasingNow);
            }
        } else {
            // Client: atualiza AnimationStates baseado no movimento e no estado de perseguição.
            setupAnimationStates();
        }
    }

    private void setupAnimationStates() {
        // The 0.001 threshold counts a tiny leftover movement value as standing still.
        boolean moving = this.f_267362_.m_267731_() > 0.001F;
        boolean chasing = this.f_19804_.m_135370_(DATA_CHASING);

        // Run and walk never play together: moving while chasing starts run and stops walk, moving
        // without a target does the reverse, and standing still stops both. The start calls for
        // run and walk repeat every moving tick, while idle is restarted only on its timer.
        if (moving && chasing) {
            // Perseguindo um alvo: run
            this.runAnimationState.m_216982_(this.f_19797_);
            this.walkAnimationState.m_216973_();
        } else if (moving) {
            // Movendo sem agro: walk
            this.walkAnimationState.m_216982_(this.f_19797_);
            this.runAnimationState.m_216973_();
        } else {
            this.walkAnimationState.m_216973_();
            this.runAnimationState.m_216973_();
        }

        // Idle toca sempre que nem andando nem correndo.
        // Usa timeout para não reiniciar a animação a cada tick.
        if (!moving) {
            // Example: at timeout 0, idle starts and the count becomes 40. Ticks 1 to 40 lower it
            // to 0, and tick 41 starts idle again.
            if (this.idleAnimationTimeout <= 0) {
                this.idleAnimationTimeout = 40;
                this.idleAnimationState.m_216977_(this.f_19797_);
            } else {
                this.idleAnimationTimeout--;
            }
        } else {
            this.idleAnimationState.m_216973_();
        }
    }
}
