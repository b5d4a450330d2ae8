/*
 * An always-running MOVE goal that flies the spirit toward a target point. It picks a new point
 * when it comes within 1 block, when a random countdown runs out, or when none is set. Targets are
 * random points in a box 20 blocks wide and 8 tall around the current position whose block, and
 * the block above it, both pass m_60795_. After eight failed tries the spirit targets its own
 * position.
 */
package com.example.examplemod.entity.spirit;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Makes the spirit wander through the air between random open spots nearby. */
public class SpiritMoveGoal extends Goal {

    private static final double WANDER_RADIUS = 10.0;
    private static final double VERTICAL_RADIUS = 4.0;
    private static final int MIN_REDIRECT_TICKS = 60;
    private static final int MAX_REDIRECT_TICKS = 140;
    /**
     * This is a squared distance, so arrival means within 1 block.
     */
    private static final double ARRIVE_DISTANCE_SQ = 1.0;

    private final SpiritEntity spirit;
    private Vec3 targetPos;
    private int redirectCooldown;

    public SpiritMoveGoal(SpiritEntity spirit) {
        this.spirit = spirit;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() { return true; } // always active

    @Override
    public boolean m_8045_() { return true; }

    @Override
    public void m_8056_() { pickNewTarget(); }

    @Override
    public void m_8037_() {
        if (targetPos == null) { pickNewTarget(); return; }
        // The countdown drops once per m_8037_ call, and reaching zero forces a new target even if
        // the old one was never reached.
        redirectCooldown--;

        double distSq = spirit.m_20182_().m_82557_(targetPos);
        if (distSq < ARRIVE_DISTANCE_SQ || redirectCooldown <= 0) {
            pickNewTarget();
            return;
        }

        // fly toward target
        spirit.m_21566_().m_6849_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 0.35);
    }

    private void pickNewTarget() {
        Level level = spirit.m_9236_();
        Vec3 origin = spirit.m_20182_();

        // try a few times to pick a viable position (air, not inside a block)
        for (int attempt = 0; attempt < 8; attempt++) {
            // The random value has 0.5 subtracted and is then doubled and scaled by the radius, so
            // 0.75 gives an offset of 5 blocks horizontally, or 2 vertically with VERTICAL_RADIUS.
            double dx = (spirit.m_217043_().m_188500_() - 0.5) * 2 * WANDER_RADIUS;
            double dy = (spirit.m_217043_().m_188500_() - 0.5) * 2 * VERTICAL_RADIUS;
            double dz = (spirit.m_217043_().m_188500_() - 0.5) * 2 * WANDER_RADIUS;

            double x = origin.f_82479_ + dx;
            double y = origin.f_82480_ + dy;
            double z = origin.f_82481_ + dz;

            BlockPos pos = BlockPos.m_274561_(x, y, z);
            BlockState state = level.m_8055_(pos);
            // The block above is checked too, so a chosen point has two passing blocks of height.
            BlockState above = level.m_8055_(pos.m_7494_());

            if (state.m_60795_() && above.m_60795_()) {
                targetPos = new Vec3(x, y, z);
                // The next redirect comes after MIN_REDIRECT_TICKS plus a random extra bounded by
                // the 80-tick gap between the two limits.
                redirectCooldown = MIN_REDIRECT_TICKS + spirit.m_217043_().m_188503_(MAX_REDIRECT_TICKS - MIN_REDIRECT_TICKS);
                return;
            }
        }

        // fallback: just stay put
        targetPos = origin;
        // The fallback target is the current position, which lies within the arrive distance
        // unless the spirit drifts a block away first, so the next m_8037_ call normally tries
        // again at once.
        redirectCooldown = MIN_REDIRECT_TICKS;
    }
}
