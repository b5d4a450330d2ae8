// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.goal.RandomStrollGoal: only what the mod calls, for running it here.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

// Once in a while (one tick in 60 on average) walks to a random surface spot within 10 blocks.
public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected int interval;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.interval = 120;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_21216_() >= 100) return false;
        if (mob.m_217043_().m_188503_(m_186073_(interval)) != 0) return false;
        Vec3 pos = m_7037_();
        if (pos == null) return false;
        wantedX = pos.f_82479_;
        wantedY = pos.f_82480_;
        wantedZ = pos.f_82481_;
        return true;
    }

    protected static int m_186073_(int ticks) {
        return (ticks + 1) / 2;
    }

    /**
     * Takes the heightmap surface of a random column and rejects it when over 7 blocks above or
     * below the mob; Minecraft picks the spot with its random-position helper, within 10 blocks
     * across and 7 up or down.
     */
    @Nullable
    protected Vec3 m_7037_() {
        double x = Math.floor(mob.m_20185_()) + mob.m_217043_().m_188503_(21) - 10 + 0.5;
        double z = Math.floor(mob.m_20189_()) + mob.m_217043_().m_188503_(21) - 10 + 0.5;
        int y = mob.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z));
        if (Math.abs(y - mob.m_20186_()) > 7) return null;
        return new Vec3(x, y, z);
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26519_(wantedX, wantedY, wantedZ, speedModifier);
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
    }
}
