// Plain stand-in for Minecraft's net.minecraft.world.entity.animal.Rabbit: only what the mod calls, for running it here.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

// A rabbit moves by hopping: whenever its move control drives it forward on the ground it jumps.
public class Rabbit extends Animal {
    private int jumpTicks;
    private int jumpDuration;

    public Rabbit(EntityType<? extends Rabbit> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_29717_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 3.0).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 3.0);
    }

    // The brown rabbit's bite: a fixed 3 damage, whatever its attack damage attribute says.
    @Override
    public boolean m_7327_(Entity target) {
        return target.m_6469_(m_269291_().m_269333_(this), 3.0F);
    }

    public float m_29735_(float partialTick) {
        return jumpDuration == 0 ? 0.0F : (jumpTicks + partialTick) / jumpDuration;
    }

    private void startJumping() {
        jumpDuration = 10;
        jumpTicks = 0;
    }

    @Override
    protected void m_6140_() {
        super.m_6140_();
        if (m_20096_() && f_20902_ > 0.0F) m_6862_(true);
    }

    @Override
    protected void m_6135_() {
        super.m_6135_();
        startJumping();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_ && jumpDuration == 0 && m_20186_() > f_19855_ + 0.01) startJumping();
        if (jumpTicks != jumpDuration) {
            ++jumpTicks;
        } else if (jumpDuration != 0) {
            jumpTicks = 0;
            jumpDuration = 0;
        }
    }
}
