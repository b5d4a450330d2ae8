/*
 * Plays a looping sound that follows one SatellaEntity. The constructor copies the entity's
 * coordinates into the sound. Each tick copies them again, until the entity check fails. At that
 * point the sound passes itself to the same client stop call that SatellaSoundEvents uses when the
 * entity leaves.
 */
package com.example.examplemod.client.sound;

import com.example.examplemod.entity.hostile.SatellaEntity;
import com.example.examplemod.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;

public class SatellaLoopSound extends AbstractTickableSoundInstance {
    /**
     * Kept so that each tick can read the entity's coordinates again; the sound holds this
     * reference for as long as it plays.
     */
    private final SatellaEntity entity;

    public SatellaLoopSound(SatellaEntity entity) {
        super(ModSounds.SATELLA_AMBIENT_LOOP.get(), SoundSource.HOSTILE, entity.m_217043_());
        this.entity = entity;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = 0.5f;
        this.f_119574_ = 1.0f;
        this.f_119575_ = entity.m_20185_();
        this.f_119576_ = entity.m_20186_();
        this.f_119577_ = entity.m_20189_();
    }

    @Override
    public void m_7788_() {
        if (!this.entity.m_6084_()) {
            stopSound();
            return;
        }
        this.f_119575_ = this.entity.m_20185_();
        this.f_119576_ = this.entity.m_20186_();
        this.f_119577_ = this.entity.m_20189_();
    }

    private void stopSound() {
        Minecraft.m_91087_().m_91106_().m_120399_(this);
    }
}
