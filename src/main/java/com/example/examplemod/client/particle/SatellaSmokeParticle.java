package com.example.examplemod.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Smoke sprite whose size breathes and grows, and whose value in f_107230_ rises over the first
 * 20% of the range and then falls to zero.
 */
public class SatellaSmokeParticle extends TextureSheetParticle {

    /**
     * Kept apart from f_107663_ because f_107663_ is rebuilt from it every tick; scaling f_107663_
     * in place would compound the growth.
     */
    private final float baseQuadSize;
    private final float breathPhase; // offset de fase para variar a respiracao entre particulas

    protected SatellaSmokeParticle(ClientLevel level, double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);

        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;

        // Duracao base: 50-109 ticks com variacao aleatoria
        this.f_107225_ = 50 + this.f_107223_.m_188503_(60);

        // Tamanho: 0.35-0.90 blocos
        this.baseQuadSize = 0.35F + this.f_107223_.m_188501_() * 0.55F;
        this.f_107663_ = this.baseQuadSize;

        // Fase aleatoria para respiracao entre particulas ficar natural
        this.breathPhase = this.f_107223_.m_188501_() * (float)(Math.PI * 2);

        // Tom azul-lavanda escuro
        float colorVariance = this.f_107223_.m_188501_() * 0.06F;
        // All three values share one colorVariance, so they shift together; at colorVariance 0.06
        // they are 0.12, 0.038 and 0.204.
        this.f_107227_ = 0.06F + colorVariance;
        this.f_107228_ = 0.02F + colorVariance * 0.3F;
        this.f_107229_ = 0.12F + colorVariance * 1.4F;

        this.f_107230_ = 0.0F; // comeca invisivel (fade in)
    }

    @Override
    public void m_5989_() {
        // Copied before the removal check and before anything moves, so these hold the values from
        // the start of this tick.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // The compare uses the old counter and the code below uses the incremented one, so
        // progress below never exceeds 1 and f_107230_ never goes negative.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        // Movimento natural - particula continua se movendo, desacelerando aos poucos
        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
        // Speeds shrink by 4% per tick; after 50 ticks about 13% of the start speed remains.
        this.f_107215_ *= 0.96;
        this.f_107216_ *= 0.96;
        this.f_107217_ *= 0.96;

        // --- Modulo seno no tamanho: respiracao organica ---
        // Simula a fumaca "inflando" e "desinflando" como um organismo vivo
        float breathe = 1.0F + 0.05F * (float) Math.sin(this.f_107224_ * 0.12 + breathPhase);

        // Tamanho cresce somente ate 1.35x do tamanho original durante toda a vida
        float growthFactor = 1.0F + (this.f_107224_ / (float) this.f_107225_) * 0.35F;

        // Tamanho final = base * respiracao * crescimento
        this.f_107663_ = baseQuadSize * breathe * growthFactor;

        // --- Alpha: fade in rapido nos primeiros 20%, fade out nos ultimos 80% ---
        float progress = this.f_107224_ / (float) this.f_107225_;
        // The two branches meet at 1.0 when progress is 0.2; at progress 0.1 or 0.6 the value is
        // 0.5.
        if (progress < 0.2F) {
            // Apareca bem rapido: 0 -> 1 nos primeiros 20% da vida
            this.f_107230_ = progress / 0.2F;
        } else {
            // Desapareca lentamente nos ultimos 80%
            this.f_107230_ = 1.0F - (progress - 0.2F) / 0.8F;
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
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
            SatellaSmokeParticle particle = new SatellaSmokeParticle(level, x, y, z, xSpeed, ySpeed, zSpeed);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
