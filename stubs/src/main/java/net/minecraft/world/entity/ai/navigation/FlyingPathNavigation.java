// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.FlyingPathNavigation: only what the mod calls, for running it here.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FlyingPathNavigation extends PathNavigation {
    public FlyingPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    // A flyer aims for the point itself, so it must get close in all three axes.
    @Override
    protected boolean reached(Vec3 t) {
        float w = mob.m_20205_();
        double tolerance = w > 0.75F ? w / 2.0F : 0.75F - w / 2.0F;
        return mob.m_20182_().m_82557_(t) < tolerance * tolerance;
    }
}
