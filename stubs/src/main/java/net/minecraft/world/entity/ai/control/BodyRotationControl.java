// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.control.BodyRotationControl: only what the mod calls, for running it here.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class BodyRotationControl {
    private final Mob mob;

    public BodyRotationControl(Mob mob) {
        this.mob = mob;
    }

    // A moving mob turns its body to its heading; a standing one keeps its head within reach of the body.
    public void m_8121_() {
        double dx = mob.m_20185_() - mob.f_19854_;
        double dz = mob.m_20189_() - mob.f_19856_;
        float max = mob.m_8132_();
        if (dx * dx + dz * dz > 2.5E-7) {
            mob.f_20883_ = mob.m_146908_();
            mob.f_20885_ = clampTo(mob.f_20885_, mob.f_20883_, max);
        } else {
            mob.f_20883_ = clampTo(mob.f_20883_, mob.f_20885_, max);
        }
    }

    private static float clampTo(float value, float around, float max) {
        float f = (value - around) % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return around + Math.max(-max, Math.min(max, f));
    }
}
