// Plain stand-in for Minecraft's net.minecraft.client.particle.TextureSheetParticle: only what the mod calls, for running it here.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

// A camera-facing square of quadSize blocks showing one sprite.
public abstract class TextureSheetParticle extends Particle {
    protected float f_107663_; // quad size
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
        this.f_107663_ = 0.1F * (f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F;
    }

    public void m_108335_(SpriteSet sprites) {
        this.sprite = sprites.get(f_107223_);
    }

    public TextureAtlasSprite sprite() {
        return sprite;
    }
}
