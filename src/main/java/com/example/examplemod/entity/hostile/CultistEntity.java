/*
 * A hostile mob with fixed attributes, a goal list and a ranged attack that aims a FireballEntity
 * from its own m_146892_ point to the target's. At m_6518_ each cultist rolls a 35% chance of fire
 * power, saved under the "HasFirePower" key. CultistAttackGoal checks this before charging. The
 * goal writes a synced CHARGING flag, which m_8119_ reads where m_5776_() holds to drive two
 * AnimationStates. Charging stops the walk animation and runs the attack animation.
 */
package com.example.examplemod.entity.hostile;

import com.example.examplemod.entity.projectile.FireballEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

public class CultistEntity extends Monster implements RangedAttackMob {
    /**
     * Compared with a draw from m_188501_() in m_6518_: a draw of 0.34 grants fire power, 0.35
     * does not.
     */
    private static final float FIRE_POWER_CHANCE = 0.35f;
    /**
     * Registered once for the class; m_8097_ supplies its initial false, so isCharging has a value
     * before the goal ever writes it.
     */
    private static final EntityDataAccessor<Boolean> CHARGING =
            SynchedEntityData.m_135353_(CultistEntity.class, EntityDataSerializers.f_135035_);

    public final AnimationState walkAnimationState = new AnimationState();
    public final AnimationState attackAnimationState = new AnimationState();

    /**
     * Set only in m_6518_ and m_7378_; without either, it stays false and the attack goal never
     * starts a charge.
     */
    private boolean hasFirePower;

    public CultistEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22281_, 4.0)
                .m_22268_(Attributes.f_22277_, 24.0)
                .m_22268_(Attributes.f_22284_, 2.0);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag dataTag) {
        // Every call draws anew, so calling m_6518_ again on the same entity can change the
        // result.
        this.hasFirePower = this.f_19796_.m_188501_() < FIRE_POWER_CHANCE;
        return super.m_6518_(level, difficulty, spawnType, spawnGroupData, dataTag);
    }

    public boolean hasFirePower() {
        return hasFirePower;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // isCharging and setCharging both rely on this entry existing before they are called.
        this.f_19804_.m_135372_(CHARGING, false);
    }

    public boolean isCharging() {
        return this.f_19804_.m_135370_(CHARGING);
    }

    public void setCharging(boolean charging) {
        this.f_19804_.m_135381_(CHARGING, charging);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers rank higher: the attack goal at 1 outranks strolling and the two looking
        // goals at 3 to 5.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new CultistAttackGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {
        // Left unnormalized, so the vector's length equals the distance between the two m_146892_
        // points.
        Vec3 direction = target.m_146892_().m_82546_(this.m_146892_());
        FireballEntity fireball = new FireballEntity(this.m_9236_(), this, direction);
        this.m_9236_().m_7967_(fireball);
        this.m_5496_(SoundEvents.f_11705_, 1.0F, 1.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Animation states change only where m_5776_() holds; elsewhere only the synced flag is
        // kept.
        if (this.m_9236_().m_5776_()) {
            this.updateWalkAnimation();
            this.updateAttackAnimation();
        }
    }

    private void updateWalkAnimation() {
        double horizontalSpeedSq = this.m_20184_().m_165925_();
        // 1.0E-5 is a squared threshold, about 0.003 per tick of horizontal speed; a charging
        // cultist shows no walk animation even while moving.
        if (horizontalSpeedSq > 1.0E-5 && this.m_20096_() && !this.isCharging()) {
            this.walkAnimationState.m_216982_(this.f_19797_);
        } else {
            this.walkAnimationState.m_216973_();
        }
    }

    private void updateAttackAnimation() {
        if (this.isCharging()) {
            this.attackAnimationState.m_216982_(this.f_19797_);
        } else {
            this.attackAnimationState.m_216973_();
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The key must match the one read back in m_7378_.
        tag.m_128379_("HasFirePower", this.hasFirePower);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.hasFirePower = tag.m_128471_("HasFirePower");
    }

    public static boolean checkCultistSpawnRules(EntityType<CultistEntity> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Passes straight through to the Monster rule, with the type fixed to CultistEntity.
        return Monster.m_219013_(type, level, spawnType, pos, random);
    }
}
