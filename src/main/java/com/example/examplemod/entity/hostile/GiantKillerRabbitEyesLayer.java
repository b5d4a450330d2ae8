/*
 * Draws the rabbit model a second time into a separate buffer, using an eye texture through
 * RenderType.m_110488_, built once as a static constant. On each call the parent model renders
 * into that buffer at maximum packed light, independent of the packedLight passed in.
 */
package com.example.examplemod.entity.hostile;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Layer de olhos brilhantes para o Coelho Assassino Gigante
 * Faz os olhos brilharem independentemente da iluminação ambiente
 */
public class GiantKillerRabbitEyesLayer
        extends RenderLayer<GiantKillerRabbitEntity, GiantKillerRabbitModel> {

    /**
     * The path must match a texture under the examplemod namespace in the mod's assets.
     */
    private static final ResourceLocation EYES_TEXTURE = new ResourceLocation("examplemod",
            "textures/entity/giant_killer_rabbit_eyes.png");
    
    /**
     * Built once at class load and reused for every rabbit on every frame.
     */
    private static final RenderType RENDER_TYPE = RenderType.m_110488_(EYES_TEXTURE);

    public GiantKillerRabbitEyesLayer(RenderLayerParent<GiantKillerRabbitEntity, GiantKillerRabbitModel> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            GiantKillerRabbitEntity entity,
            float limbSwing,
            float limbSwingAmount,
            float partialTick,
            float ageInTicks,
            float netHeadYaw,
            float headPitch) {

        // A fresh buffer for this layer's own render type, separate from the base model's.
        VertexConsumer vertexConsumer = buffer.m_6299_(RENDER_TYPE);

        // Renderiza com FULLBRIGHT (240) para fazer brilhar
        this.m_117386_().m_7695_(poseStack, vertexConsumer, 15728880, OverlayTexture.f_118083_,
            1.0f, 1.0f, 1.0f, 1.0f);
    }
}
