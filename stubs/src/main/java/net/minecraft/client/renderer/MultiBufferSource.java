// Plain stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: only what the mod calls, for running it here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);

    // The frame's buffers: each render type's texture is loaded (a missing one reported as the game does), and the
    // vertices drawn into it are counted and discarded, as nothing is shown here.
    class BufferSource implements MultiBufferSource {
        private static final org.slf4j.Logger LOGGER = com.mojang.logging.LogUtils.getLogger();
        private static final Set<ResourceLocation> MISSING = new HashSet<>();
        private final Map<String, Integer> vertices = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            ResourceLocation texture = renderType.texture();
            if (ResourceManager.hasNamespace(texture.m_135827_()) && !ResourceManager.exists(texture) && MISSING.add(texture)) {
                LOGGER.warn("Failed to load texture: {}", texture);
            }
            String key = renderType.toString();
            vertices.putIfAbsent(key, 0);
            return new VertexConsumer() {
                public VertexConsumer m_5483_(double x, double y, double z) {
                    return this;
                }

                public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
                    return this;
                }

                public VertexConsumer m_7421_(float u, float v) {
                    return this;
                }

                public VertexConsumer m_7122_(int u, int v) {
                    return this;
                }

                public VertexConsumer m_7120_(int u, int v) {
                    return this;
                }

                public VertexConsumer m_5601_(float x, float y, float z) {
                    return this;
                }

                public void m_5752_() {
                    vertices.merge(key, 1, Integer::sum);
                }
            };
        }

        // vertices drawn per render type ("eyes[examplemod:textures/entity/wolgarm_eyes.png]"), in the order first asked for
        public Map<String, Integer> vertices() {
            return vertices;
        }
    }
}
