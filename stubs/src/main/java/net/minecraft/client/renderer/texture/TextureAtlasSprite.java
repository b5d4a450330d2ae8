// Plain stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlasSprite: only what the mod calls, for running it here.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

// A named area (u0..u1, v0..v1) of an atlas; sprite-local coordinates run 0..16.
public class TextureAtlasSprite {
    private final ResourceLocation atlas, name;
    private final float u0, u1, v0, v1;

    public TextureAtlasSprite(ResourceLocation atlas, ResourceLocation name, float u0, float u1, float v0, float v1) {
        this.atlas = atlas;
        this.name = name;
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
    }

    public ResourceLocation atlasLocation() {
        return atlas;
    }

    public ResourceLocation name() {
        return name;
    }

    public float m_118409_() {
        return u0;
    }

    public float m_118410_() {
        return u1;
    }

    public float m_118411_() {
        return v0;
    }

    public float m_118412_() {
        return v1;
    }

    public float m_118367_(double u) {
        return u0 + (u1 - u0) * (float) u / 16.0F;
    }

    public float m_118393_(double v) {
        return v0 + (v1 - v0) * (float) v / 16.0F;
    }
}
