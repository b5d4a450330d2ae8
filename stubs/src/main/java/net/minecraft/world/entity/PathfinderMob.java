// Plain stand-in for Minecraft's net.minecraft.world.entity.PathfinderMob: only what the mod calls, for running it here.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    // On a leash: pulled toward the holder past 6 blocks, let go past 10.
    @Override
    protected void tickLeash() {
        super.tickLeash();
        Entity holder = m_21524_();
        if (holder == null) return;
        float d = m_20270_(holder);
        if (d > 10.0F) {
            m_21455_(true, true);
        } else if (d > 6.0F) {
            double x = (holder.m_20185_() - m_20185_()) / d, y = (holder.m_20186_() - m_20186_()) / d, z = (holder.m_20189_() - m_20189_()) / d;
            m_20256_(m_20184_().m_82520_(Math.copySign(x * x * 0.4, x), Math.copySign(y * y * 0.4, y), Math.copySign(z * z * 0.4, z)));
        }
    }
}
