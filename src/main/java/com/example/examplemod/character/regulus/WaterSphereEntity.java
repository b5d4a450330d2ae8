/*
 * An entity whose only state is a float radius kept in synched entity data, so setRadius on the
 * server reaches clients. The constructors set two fields and call m_20242_(true), and the
 * overrides either return false or do nothing, which keeps the sphere out of pushing and
 * targeting. Nothing is saved to NBT, so a sphere loaded from disk comes back with the default
 * radius of 1.0.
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
 * Esfera de água de Regulus: entidade sem física nem gravidade, que não é empurrada,
 * não colide e não pode ser mirada. O raio é sincronizado com os clientes.
 */
public class WaterSphereEntity extends Entity {
    /**
     * Starts at the 1.0 default set in m_8097_, which the position constructor replaces with its
     * radius argument.
     */
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(WaterSphereEntity.class, EntityDataSerializers.f_135029_);

    public WaterSphereEntity(EntityType<? extends WaterSphereEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
        this.f_19811_ = true;
    }

    /**
     * Gets the entity type from ExampleMod.WATER_SPHERE, then sets the position and the starting
     * radius.
     */
    public WaterSphereEntity(Level level, Vec3 pos, float radius) {
        this(ExampleMod.WATER_SPHERE.get(), level);
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        this.setRadius(radius);
    }

    public void setRadius(float radius) {
        this.f_19804_.m_135381_(RADIUS, radius);
    }

    public float getRadius() {
        return this.f_19804_.m_135370_(RADIUS);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(RADIUS, 1.0F);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_7334_(Entity other) {
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

}
