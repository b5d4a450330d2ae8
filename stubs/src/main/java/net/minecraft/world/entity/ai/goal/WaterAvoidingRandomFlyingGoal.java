// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal: only what the mod calls, for running it here.
package net.minecraft.world.entity.ai.goal;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

// Flies to a random point within 8 blocks, 1 to 7 blocks above the surface there.
public class WaterAvoidingRandomFlyingGoal extends WaterAvoidingRandomStrollGoal {
    public WaterAvoidingRandomFlyingGoal(PathfinderMob mob, double speedModifier) {
        super(mob, speedModifier);
    }

    @Nullable
    @Override
    protected Vec3 m_7037_() {
        double x = mob.m_20185_() + mob.m_217043_().m_188503_(17) - 8;
        double z = mob.m_20189_() + mob.m_217043_().m_188503_(17) - 8;
        int ground = mob.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z));
        return new Vec3(x, ground + 1 + mob.m_217043_().m_188503_(7), z);
    }
}
