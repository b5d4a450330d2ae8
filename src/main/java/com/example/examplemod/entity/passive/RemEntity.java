/*
 * Gives a second ground mob the same behaviour as RamEntity under its own class: identical
 * attribute values, the same four goals, the same walk-state update and the same spawn test.
 * walkAnimationState is the shared link with rendering. It is refreshed once per tick after the
 * parent's update, and only when m_5776_ holds for the level.
 */
package com.example.examplemod.entity.passive;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class RemEntity extends PathfinderMob {

    /**
     * Read from outside by a model; only updateWalkAnimation below writes it.
     */
    public final AnimationState walkAnimationState = new AnimationState();

    public RemEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Base values 20, 0.25 and 16 match RamEntity, so a change meant for both mobs must be
        // made in both classes.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    @Override
    protected void m_8099_() {
        // Goal numbers set precedence: lower values are preferred when two goals want the same
        // control.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The 0.8 multiplier on the 0.25 base gives a wandering speed of 0.2.
        this.f_21345_.m_25352_(1, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Placed after super.m_8119_() so the movement this tick has already been applied when the
        // speed is read.
        if (this.m_9236_().m_5776_()) {
            this.updateWalkAnimation();
        }
    }

    private void updateWalkAnimation() {
        double horizontalSpeedSq = this.m_20184_().m_165925_();
        // The square of the horizontal movement is compared, so 1.0E-5 corresponds to about 0.0032
        // per tick; m_20096_ must also be true for the first branch.
        if (horizontalSpeedSq > 1.0E-5D && this.m_20096_()) {
            this.walkAnimationState.m_216982_(this.f_19797_);
        } else {
            this.walkAnimationState.m_216973_();
        }
    }

    public static boolean checkRemSpawnRules(
            EntityType<RemEntity> type,
            ServerLevelAccessor level,
            MobSpawnType spawnType,
            BlockPos pos,
            RandomSource random) {
        // A spawn needs the block at pos.m_7495_() to pass m_60643_ for this type and
        // m_45524_(pos, 0) to be 9 or more; at 8 the check fails.
        return level.m_8055_(pos.m_7495_()).m_60643_(level, pos.m_7495_(), type)
                && level.m_45524_(pos, 0) > 8;
    }
}
