// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation: only what the mod calls, for running it here.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// Straight-line navigation: each tick the mob's move control is aimed at the target point or entity.
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    protected double speedModifier;
    @Nullable private Vec3 target;
    @Nullable private Entity targetEntity;
    private boolean canFloat;
    private boolean canOpenDoors;
    private boolean canPassDoors = true;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        targetEntity = null;
        speedModifier = speed;
        // Always true here, since no path is searched; the game returns false when it finds no
        // path.
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        target = null;
        targetEntity = entity;
        speedModifier = speed;
        return true;
    }

    public void m_26573_() {
        target = null;
        targetEntity = null;
    }

    public boolean m_26571_() {
        return target == null && targetEntity == null;
    }

    public boolean m_26572_() {
        return !m_26571_();
    }

    @Nullable
    public Vec3 getTargetPos() {
        return targetEntity != null ? targetEntity.m_20182_() : target;
    }

    public void m_7638_() {
        if (targetEntity != null && targetEntity.m_213877_()) m_26573_();
        Vec3 t = getTargetPos();
        if (t == null) return;
        if (reached(t)) {
            m_26573_();
            return;
        }
        mob.m_21566_().m_6849_(t.f_82479_, t.f_82480_, t.f_82481_, speedModifier);
    }

    protected boolean reached(Vec3 t) {
        float w = mob.m_20205_();
        double tolerance = w > 0.75F ? w / 2.0F : 0.75F - w / 2.0F;
        return Math.abs(mob.m_20185_() - t.f_82479_) < tolerance && Math.abs(mob.m_20189_() - t.f_82481_) < tolerance
                && Math.abs(mob.m_20186_() - t.f_82480_) < 1.0;
    }

    /**
     * These flags are only stored and never read here, so they change nothing; in the game they
     * decide which path nodes the mob may use.
     */
    public void m_7008_(boolean canFloat) {
        this.canFloat = canFloat;
    }

    public void m_26440_(boolean canOpenDoors) {
        this.canOpenDoors = canOpenDoors;
    }

    public void m_26443_(boolean canPassDoors) {
        this.canPassDoors = canPassDoors;
    }
}
