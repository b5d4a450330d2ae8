// Plain stand-in for Minecraft's net.minecraft.client.particle.SpriteSet: only what the mod calls, for running it here.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    TextureAtlasSprite get(RandomSource random);
}
