// Plain stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: only what the mod calls, for running it here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);
}
