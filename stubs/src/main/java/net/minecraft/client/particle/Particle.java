// Plain stand-in for Minecraft's net.minecraft.client.particle.Particle: only what the mod calls, for running it here.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LightLayer;

// A client-side point with motion, colour and a lifetime in ticks; it removes itself when its age runs out.
public abstract class Particle {
    protected final ClientLevel level;
    protected double f_107209_, f_107210_, f_107211_; // previous x, y, z
    protected double f_107212_, f_107213_, f_107214_; // x, y, z
    protected double f_107215_, f_107216_, f_107217_; // motion x, y, z
    protected final RandomSource f_107223_; // random
    protected int f_107224_; // age
    protected int f_107225_; // lifetime
    protected float gravity;
    protected float friction = 0.98F;
    protected float f_107227_ = 1, f_107228_ = 1, f_107229_ = 1, f_107230_ = 1; // red, green, blue, alpha
    protected boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this.level = level;
        this.f_107223_ = level.f_46441_;
        this.f_107209_ = this.f_107212_ = x;
        this.f_107210_ = this.f_107213_ = y;
        this.f_107211_ = this.f_107214_ = z;
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04 * gravity;
        m_6257_(f_107215_, f_107216_, f_107217_);
        f_107215_ *= friction;
        f_107216_ *= friction;
        f_107217_ *= friction;
    }

    // Plain: particles pass through blocks.
    public void m_6257_(double dx, double dy, double dz) {
        f_107212_ += dx;
        f_107213_ += dy;
        f_107214_ += dz;
    }

    public void m_107274_() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }

    public abstract ParticleRenderType m_7556_();

    // Packed light at the particle's block: sky light << 20 | block light << 4.
    public int m_6355_(float partialTick) {
        BlockPos pos = BlockPos.m_274561_(f_107212_, f_107213_, f_107214_);
        return level.m_45517_(LightLayer.SKY, pos) << 20 | level.m_45517_(LightLayer.BLOCK, pos) << 4;
    }
}
