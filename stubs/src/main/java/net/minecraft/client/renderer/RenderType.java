// Plain stand-in for Minecraft's net.minecraft.client.renderer.RenderType: only what the mod calls, for running it here.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

// How vertices are drawn: a named pipeline state bound to one texture.
public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public String name() {
        return name;
    }

    public ResourceLocation texture() {
        return texture;
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture);
    }

    public static RenderType m_110488_(ResourceLocation texture) {
        return new RenderType("eyes", texture);
    }

    public static RenderType m_234338_(ResourceLocation texture) {
        return new RenderType("entity_translucent_emissive", texture);
    }

    @Override
    public String toString() {
        return name + "[" + texture + "]";
    }
}
