/*
 * Makes the Satella jump at random intervals. The goal is active while a navigation check and a
 * ground check both pass, and the continue check repeats the start check. Each tick either counts
 * the cooldown down or jumps.
 */
package com.example.examplemod.entity.hostile;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

public class SatellaJumpGoal extends Goal {
    private final SatellaEntity mob;
    /**
     * Ticks left before the next jump; it starts at 0, so the first tick jumps at once.
     */
    private int cooldown = 0;

    public SatellaJumpGoal(SatellaEntity mob) {
        this.mob = mob;
        // Nao bloqueia nenhum outro goal
        this.m_7021_(EnumSet.noneOf(Goal.Flag.class));
    }

    @Override
    public boolean m_8036_() {
        return mob.m_21573_().m_26572_() && mob.m_20096_();
    }

    @Override
    public boolean m_8045_() {
        return this.m_8036_();
    }

    @Override
    public void m_8037_() {
        if (cooldown > 0) {
            cooldown--;
            return;
        }

        // Salto aleatório
        mob.m_21569_().m_24901_();

        // Reseta o timer (entre 15 e 39 ticks de descanso)
        cooldown = 15 + mob.m_217043_().m_188503_(25);
    }
}
