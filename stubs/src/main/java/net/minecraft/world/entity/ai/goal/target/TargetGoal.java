// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.TargetGoal: only what the mod calls, for running it here.
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends net.minecraft.world.entity.ai.goal.Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    @Nullable protected LivingEntity targetMob;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
    }

    protected double m_7623_() {
        return mob.m_21133_(Attributes.f_22277_);
    }

    // A live, attackable entity other than the mob; players who are invulnerable (creative) are left alone.
    protected boolean m_26150_(@Nullable LivingEntity target) {
        if (target == null || target == mob || !target.m_6084_() || !target.m_6097_()) return false;
        if (target instanceof Player player && player.m_150110_().f_35934_) return false;
        // When mustSee is set, a single tick out of sight fails this check; the game's TargetGoal
        // keeps its target for up to 60 unseen ticks by default.
        return !mustSee || mob.m_142582_(target);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_() != null ? mob.m_5448_() : targetMob;
        if (target == null || !m_26150_(target)) return false;
        double range = m_7623_();
        if (mob.m_20280_(target) > range * range) return false;
        mob.m_6710_(target);
        return true;
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
        targetMob = null;
    }
}
