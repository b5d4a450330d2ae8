// Plain stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlas: only what the mod calls, for running it here.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

// Sprites stitched into a grid of equal cells, each named sprite taking the next free cell.
public class TextureAtlas {
    public static final ResourceLocation f_118259_ = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
    private static final int CELLS = 64;
    private final ResourceLocation location;
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    public TextureAtlas(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation location() {
        return location;
    }

    public TextureAtlasSprite m_118316_(ResourceLocation name) {
        return sprites.computeIfAbsent(name, n -> {
            int i = sprites.size();
            float u0 = (i % CELLS) / (float) CELLS, v0 = (i / CELLS) / (float) CELLS;
            return new TextureAtlasSprite(location, n, u0, u0 + 1F / CELLS, v0, v0 + 1F / CELLS);
        });
    }
}
