/*
 * Client-side smoke particle that moves with its spawn velocity, slowing each tick. Each tick its
 * f_107663_ pulses on a sine wave while growing toward 1.35 times its start. Its f_107230_ climbs
 * from 0 to 1 over the first fifth of its life, then falls back to 0. Provider builds each
 * instance and hands it the SpriteSet, and m_5989_ then runs once per tick until f_107224_ reaches
 * f_107225_.
 */
package com.example.examplemod.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class ShamakSmokeParticle extends TextureSheetParticle {

    /**
     * Starting f_107663_, 45 plus 15 times a m_188501_ draw, kept so each tick recomputes the size
     * from it instead of compounding the previous tick's value.
     */
    private final float baseQuadSize;
    /**
     * Random sine offset, so particles spawned on the same tick don't pulse in step.
     */
    private final float breathPhase;

    protected ShamakSmokeParticle(ClientLevel level, double x, double y, double z,
                                  double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);

        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;

        this.f_107225_ = 50 + this.f_107223_.m_188503_(60);

        this.baseQuadSize = 45.0F + this.f_107223_.m_188501_() * 15.0F;
        this.f_107663_ = this.baseQuadSize;

        this.breathPhase = this.f_107223_.m_188501_() * (float)(Math.PI * 2);

        this.f_107227_ = 0.0F;
        this.f_107228_ = 0.0F;
        this.f_107229_ = 0.0F;

        this.f_107230_ = 0.0F;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // The post-increment compares the old count. With f_107225_ = 80, the tick that sees 79
        // still runs and ends at progress 1.0 with f_107230_ at 0, and the next tick calls
        // m_107274_.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
        // A factor of 0.96 per tick leaves about 66% of the spawn speed after 10 ticks.
        this.f_107215_ *= 0.96;
        this.f_107216_ *= 0.96;
        this.f_107217_ *= 0.96;

        float breathe = 1.0F + 0.05F * (float) Math.sin(this.f_107224_ * 0.12 + breathPhase);
        // Growth runs linearly from 1.0 to 1.35 over the life, while breathe adds up to 5% either
        // way with a period of about 52 ticks.
        float growthFactor = 1.0F + (this.f_107224_ / (float) this.f_107225_) * 0.35F;
        this.f_107663_ = baseQuadSize * breathe * growthFactor;

        float progress = this.f_107224_ / (float) this.f_107225_;
        if (progress < 0.2F) {
            this.f_107230_ = progress / 0.2F;
        } else {
            this.f_107230_ = 1.0F - (progress - 0.2F) / 0.8F;
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public int m_6355_(float partialTick) {
        return 0x00000000;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                                        double x, double y, double z,
                                        double xSpeed, double ySpeed, double zSpeed) {
            ShamakSmokeParticle particle = new ShamakSmokeParticle(level, x, y, z, xSpeed, ySpeed, zSpeed);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
