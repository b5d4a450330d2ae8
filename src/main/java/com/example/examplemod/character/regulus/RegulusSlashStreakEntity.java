/*
 * Spawns a short-lived visual streak whose length and color index live in synced entity data,
 * written once by create and read by the renderer. A plain tick counter, separate from that data,
 * feeds the fade progress and ends the entity on the server after three ticks. Callers should
 * build it through create, which places it at the start point and aims it at the end point; the
 * constructor alone leaves the default length of 1 and white color.
 */
package com.example.examplemod.character.regulus;

import com.example.examplemod.ExampleMod;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Streak visual curto (3 ticks) do Regulus. O renderer pinta uma cruz branca, preta
 * ou vermelha com fade rapido.
 */
public class RegulusSlashStreakEntity extends Entity {

    public static final int LIFETIME_TICKS = 3;

    private static final EntityDataAccessor<Float> LENGTH =
            SynchedEntityData.m_135353_(RegulusSlashStreakEntity.class, EntityDataSerializers.f_135029_);
    /** 0 = branco, 1 = preto, 2 = vermelho. */
    private static final EntityDataAccessor<Integer> COLOR_INDEX =
            SynchedEntityData.m_135353_(RegulusSlashStreakEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Not synced or saved: client and server each count their own ticks from zero.
     */
    private int age = 0;

    public RegulusSlashStreakEntity(EntityType<? extends RegulusSlashStreakEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
        this.f_19811_ = true;
    }

    /**
     * Worked example: start (0,0,0) and end (3,0,0) give delta (3,0,0), length 3, yaw atan2(-3, 0)
     * = -90 degrees and pitch atan2(0, 3) = 0.
     */
    public static RegulusSlashStreakEntity create(Level level, Vec3 start, Vec3 end, int colorIndex) {
        RegulusSlashStreakEntity e = new RegulusSlashStreakEntity(ExampleMod.REGULUS_SLASH_STREAK.get(), level);
        e.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
        Vec3 delta = end.m_82546_(start);
        float len = (float) delta.m_82553_();
        float yRot = (float) (Math.atan2(-delta.f_82479_, delta.f_82481_) * (180.0 / Math.PI));
        float xRot = (float) (Math.atan2(delta.f_82480_, delta.m_165924_()) * (180.0 / Math.PI));
        e.m_146922_(yRot);
        e.m_146926_(xRot);
        e.f_19859_ = yRot;
        e.f_19860_ = xRot;
        e.f_19804_.m_135381_(LENGTH, len);
        e.f_19804_.m_135381_(COLOR_INDEX, colorIndex);
        return e;
    }

    /**
     * These defaults hold until create overwrites them, so a streak built only by the constructor
     * draws one block long and white.
     */
    @Override protected void m_8097_() {
        this.f_19804_.m_135372_(LENGTH, 1.0f);
        this.f_19804_.m_135372_(COLOR_INDEX, 0);
    }

    public float getLength() { return this.f_19804_.m_135370_(LENGTH); }
    public int getColorIndex() { return this.f_19804_.m_135370_(COLOR_INDEX); }
    /**
     * Example: age 1 with partial 0.5 gives 1.5 / 3 = 0.5; from age 3 on the value is capped at 1.
     */
    public float getLifeProgress(float partial) { return Math.min(1f, (age + partial) / LIFETIME_TICKS); }

    /**
     * These overrides return false or do nothing, and no extra data is read from or written to the
     * tag.
     */
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }
    @Override public void m_7334_(Entity other) {}
    @Override protected void m_7378_(CompoundTag t) {}
    @Override protected void m_7380_(CompoundTag t) {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        age++;
        // Removal happens only on the server side; by the third tick age reaches 3, so at most
        // three ticks of fade are shown.
        if (age >= LIFETIME_TICKS && !this.m_9236_().f_46443_) this.m_146870_();
    }
}
