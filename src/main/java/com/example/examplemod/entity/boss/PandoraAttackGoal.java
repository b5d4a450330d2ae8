/*
 * Moves the boss toward its target and strikes it at close range, using a tick counter to space
 * out the hits. m_8036_ and m_8045_ both hold while m_5448_ returns a target that passes m_6084_.
 * m_8037_ runs once per tick to steer, stop or attack, and m_8041_ halts movement when the goal
 * ends.
 */
package com.example.examplemod.entity.boss;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class PandoraAttackGoal extends Goal {

    /**
     * The range is compared squared against m_20280_, so 2.5 blocks becomes a limit of 6.25.
     */
    private static final double ATTACK_RANGE = 2.5;
    private static final int ATTACK_COOLDOWN_TICKS = 20;

    private final PandoraEntity pandora;
    private int attackCooldown = 0;

    public PandoraAttackGoal(PandoraEntity pandora) {
        this.pandora = pandora;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.pandora.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return this.m_8036_();
    }

    @Override
    public void m_8041_() {
        this.pandora.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.pandora.m_5448_();
        if (target == null) {
            return;
        }

        // While isBusy is true the goal only stops and keeps facing the target, and attackCooldown
        // is not decremented here.
        if (this.pandora.isBusy()) {
            this.pandora.m_21573_().m_26573_();
            this.pandora.m_21563_().m_24960_(target, 30.0F, 30.0F);
            return;
        }

        this.pandora.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // The counter drops only on ticks when the boss is not busy. After a hit it therefore
        // needs 20 non-busy ticks before the next strike.
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }

        double distanceSq = this.pandora.m_20280_(target);
        if (distanceSq <= ATTACK_RANGE * ATTACK_RANGE) {
            this.pandora.m_21573_().m_26573_();

            if (this.attackCooldown <= 0) {
                this.pandora.m_7327_(target);
                this.attackCooldown = ATTACK_COOLDOWN_TICKS;
            }
        } else {
            this.pandora.m_21573_().m_5624_(target, 1.0D);
        }
    }
}
