/*
 * A client sound instance that follows a SpiritEntity: each m_7788_ call moves the sound to the
 * spirit and sets the volume linearly, from BASE_VOLUME at the local player down to zero at
 * MAX_AUDIBLE_DISTANCE. It stops once the spirit fails m_6084_, both from m_7788_ and through
 * m_7801_.
 */
package com.example.examplemod.entity.spirit;

import com.example.examplemod.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;

/**
 * Client-side tickable ambient loop that fades to silence with distance.
 */
public class SpiritLoopSound extends AbstractTickableSoundInstance {

    private static final float BASE_VOLUME = 0.35f;
    private static final double MAX_AUDIBLE_DISTANCE = 10.0;

    private final SpiritEntity spirit;

    public SpiritLoopSound(SpiritEntity spirit) {
        super(ModSounds.SPIRIT_AMBIENT_LOOP.get(), SoundSource.AMBIENT, spirit.m_217043_());
        this.spirit = spirit;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = BASE_VOLUME;
        this.f_119574_ = 1.0f;
        this.f_119575_ = spirit.m_20185_();
        this.f_119576_ = spirit.m_20186_();
        this.f_119577_ = spirit.m_20189_();
    }

    @Override
    public void m_7788_() {
        if (!spirit.m_6084_()) {
            this.m_119609_();
            return;
        }
        this.f_119575_ = spirit.m_20185_();
        this.f_119576_ = spirit.m_20186_();
        this.f_119577_ = spirit.m_20189_();

        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no local player the distance is treated as the largest double, which mutes the
        // sound without stopping it.
        double dist = player != null ? player.m_20270_(spirit) : Double.MAX_VALUE;
        if (dist >= MAX_AUDIBLE_DISTANCE) {
            this.f_119573_ = 0.0f;
        } else {
            // At 4 blocks t = 1 - 4/10 = 0.6, giving a volume of 0.35 × 0.6 = 0.21; at 10 or more
            // the branch above sets 0.
            float t = (float) (1.0 - dist / MAX_AUDIBLE_DISTANCE);
            this.f_119573_ = BASE_VOLUME * t;
        }
    }

    @Override
    public boolean m_7801_() {
        return super.m_7801_() || !spirit.m_6084_();
    }
}
