// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal: only what the mod calls, for running it here.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

// Now and then (one tick in randomInterval) targets the nearest entity of the class within follow range.
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    @Nullable private final Predicate<LivingEntity> selector;
    @Nullable protected LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
                                       @Nullable Predicate<LivingEntity> selector) {
        // The mustReach argument is ignored here; Minecraft hands it to its target goal, which
        // then also requires a path to the target.
        super(mob, mustSee);
        this.targetType = targetType;
        this.randomInterval = (randomInterval + 1) / 2;
        this.selector = selector;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) return false;
        target = findTarget();
        return target != null;
    }

    @Nullable
    protected LivingEntity findTarget() {
        double range = m_7623_();
        AABB box = mob.m_20191_().m_82377_(range, 4.0, range);
        LivingEntity best = null;
        double bestDist = range * range;
        for (T candidate : mob.m_9236_().m_6443_(targetType, box, e -> true)) {
            double d = mob.m_20280_(candidate);
            if (d <= bestDist && (selector == null || selector.test(candidate)) && m_26150_(candidate)) {
                best = candidate;
                bestDist = d;
            }
        }
        return best;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(target);
        targetMob = target;
    }
}
