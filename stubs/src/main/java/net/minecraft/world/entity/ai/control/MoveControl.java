// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.control.MoveControl: only what the mod calls, for running it here.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    // A wanted position lasts one tick; whoever steers (navigation, a goal) sets it again each tick.
    public void m_6849_(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        speedModifier = speed;
        operation = Operation.MOVE_TO;
    }

    public void m_8126_() {
        if (operation == Operation.MOVE_TO) {
            operation = Operation.WAIT;
            double dx = wantedX - mob.m_20185_();
            double dy = wantedY - mob.m_20186_();
            double dz = wantedZ - mob.m_20189_();
            if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
                mob.m_21564_(0.0F);
                return;
            }
            float yaw = (float) (Math.atan2(dz, dx) * (180F / Math.PI)) - 90.0F;
            mob.m_146922_(m_24991_(mob.m_146908_(), yaw, 90.0F));
            mob.m_7910_((float) (speedModifier * mob.m_21133_(Attributes.f_22279_)));
            // Jumps when pressed against a wall on the ground; Minecraft instead jumps when the
            // block ahead has a collision shape above the mob's feet, skipping doors and fences.
            boolean climb = dy > mob.m_274421_() && dx * dx + dz * dz < Math.max(1.0F, mob.m_20205_());
            if (climb || mob.horizontalCollision && mob.m_20096_()) {
                mob.m_21569_().m_24901_();
                operation = Operation.JUMPING;
            }
        } else if (operation == Operation.JUMPING) {
            mob.m_7910_((float) (speedModifier * mob.m_21133_(Attributes.f_22279_)));
            if (mob.m_20096_()) operation = Operation.WAIT;
        } else {
            mob.m_21564_(0.0F);
        }
    }

    protected float m_24991_(float from, float to, float max) {
        float f = to - from;
        f %= 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        f = Math.max(-max, Math.min(max, f));
        float g = from + f;
        if (g < 0.0F) g += 360.0F;
        else if (g > 360.0F) g -= 360.0F;
        return g;
    }

    protected enum Operation {
        WAIT, MOVE_TO, JUMPING
    }
}
