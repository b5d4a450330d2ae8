/*
 * Defines a flying hostile mob that moves through the air without gravity. A flying move control
 * is paired with a flying path navigator, so the melee and wandering goals plan paths in the air.
 * A static builder supplies its attribute values. Goal registration orders movement and targeting
 * by priority, and a static spawn predicate limits natural spawns by difficulty and sky light.
 */
package com.example.examplemod.entity.hostile;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * White Whale: boss voador que persegue e ataca o player.
 */
public class WhiteWhaleEntity extends PathfinderMob implements Enemy {

    /**
     * The move control is replaced after the superclass constructor has run, so every goal that
     * drives movement goes through the flying controller. Gravity is switched off here as well, so
     * the whale hovers instead of falling between moves.
     */
    public WhiteWhaleEntity(EntityType<? extends WhiteWhaleEntity> type, Level level) {
        super(type, level);
        // Flying move control — voa sem gravidade.
        this.f_21342_ = new FlyingMoveControl(this, 10, true);
        this.m_20242_(true); // sem gravidade
    }

    /**
     * Starts from the pathfinder default attribute set and overrides five values on top of it.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 300.0D)
                .m_22268_(Attributes.f_22280_, 0.6D)
                .m_22268_(Attributes.f_22279_, 0.4D)
                .m_22268_(Attributes.f_22281_, 15.0D)
                .m_22268_(Attributes.f_22277_, 64.0D);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        // Returns a flying navigator instead of the default one, so the paths planned for the
        // goals below match the flying move control set in the constructor.
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.m_26440_(false);
        nav.m_7008_(true);
        nav.m_26443_(true);
        return nav;
    }

    /**
     * Lower priority numbers win. Once a target exists, the melee goal at 1 takes over movement
     * from random flying at 2. Among the target goals, striking back at whoever hurt it comes
     * before picking the nearest player.
     */
    @Override
    protected void m_8099_() {
        // Ataque melee aéreo + voa pra perseguir o player.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomFlyingGoal(this, 1.0D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    /**
     * Spawn natural so fora do Pacifico e onde a luz do ceu e no maximo 8.
     */
    public static boolean checkWhiteWhaleSpawnRules(EntityType<WhiteWhaleEntity> type,
                                                    ServerLevelAccessor level,
                                                    MobSpawnType spawnType,
                                                    BlockPos pos,
                                                    RandomSource rand) {
        // Only two conditions decide: the difficulty is not peaceful, and the sky light is at most
        // 8. For example, a position with sky light 9 is rejected. No ground or monster spawn rule
        // is checked here.
        return level.m_46791_() != Difficulty.PEACEFUL
                && level.m_45517_(LightLayer.SKY, pos) <= 8;
    }
}
