// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.control.FlyingMoveControl: only what the mod calls, for running it here.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    @Override
    public void m_8126_() {
        if (operation == Operation.MOVE_TO) {
            operation = Operation.WAIT;
            mob.m_20242_(true);
            double dx = wantedX - mob.m_20185_();
            double dy = wantedY - mob.m_20186_();
            double dz = wantedZ - mob.m_20189_();
            if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
                mob.m_21567_(0.0F);
                mob.m_21564_(0.0F);
                return;
            }
            float yaw = (float) (Math.atan2(dz, dx) * (180F / Math.PI)) - 90.0F;
            mob.m_146922_(m_24991_(mob.m_146908_(), yaw, 90.0F));
            // Falls back to movement speed when the mob has no flying speed attribute; Minecraft
            // reads flying speed whenever the mob is off the ground.
            double attr = mob.m_20096_() || mob.m_21051_(Attributes.f_22280_) == null
                    ? mob.m_21133_(Attributes.f_22279_) : mob.m_21133_(Attributes.f_22280_);
            float speed = (float) (speedModifier * attr);
            mob.m_7910_(speed);
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dy) > 1.0E-5 || horizontal > 1.0E-5) {
                float pitch = (float) (-(Math.atan2(dy, horizontal) * (180F / Math.PI)));
                mob.m_146926_(m_24991_(mob.m_146909_(), pitch, maxTurn));
                mob.m_21567_(dy > 0.0 ? speed : -speed);
            }
        } else {
            if (!hoversInPlace) mob.m_20242_(false);
            mob.m_21567_(0.0F);
            mob.m_21564_(0.0F);
        }
    }
}
