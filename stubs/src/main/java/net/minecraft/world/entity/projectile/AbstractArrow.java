// Plain stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractArrow: only what the mod calls, for running it here.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

// Flies by its motion with drag 0.99 and gravity 0.05, faces its flight, hands entity hits to the subclass and sticks in blocks.
public abstract class AbstractArrow extends Projectile {
    private boolean inGround;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_5602_(shooter);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
    }

    protected abstract ItemStack m_7941_();

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (inGround) {
            if (++life >= 1200) m_146870_();
            return;
        }
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) {
            m_6532_(hit);
            if (m_213877_() || inGround) return;
        }
        Vec3 v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        double horizontal = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        m_146922_((float) (Math.atan2(v.f_82479_, v.f_82481_) * (180F / Math.PI)));
        m_146926_((float) (Math.atan2(v.f_82480_, horizontal) * (180F / Math.PI)));
        float drag = m_20069_() ? 0.6F : 0.99F;
        m_20334_(v.f_82479_ * drag, v.f_82480_ * drag - (m_20068_() ? 0.0 : 0.05), v.f_82481_ * drag);
    }

    // The mod's arrows deal their own hits and decide themselves whether they fly on, so the base neither hurts nor discards.
    @Override
    protected void m_5790_(EntityHitResult hit) {
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        m_146884_(hit.m_82450_());
        m_20256_(Vec3.f_82478_);
        inGround = true;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("inGround", inGround);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inGround = tag.m_128471_("inGround");
    }

    @Override
    protected void m_8097_() {
    }
}
