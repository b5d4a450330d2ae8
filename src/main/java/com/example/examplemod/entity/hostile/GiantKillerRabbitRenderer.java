/*
 * Draws the rabbit with GiantKillerRabbitModel and one fixed texture, adds an eyes layer, and
 * shrinks the large model to 15% size before rendering.
 */
package com.example.examplemod.entity.hostile;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class GiantKillerRabbitRenderer extends MobRenderer<GiantKillerRabbitEntity, GiantKillerRabbitModel> {
    // Texture in assets/examplemod/textures/entity/giant_killer_rabbit.png
    private static final ResourceLocation TEXTURE = new ResourceLocation("examplemod", "textures/entity/giant_killer_rabbit.png");

    /**
     * The model is built in large units, so its 53-unit-long body box renders about 8 units long.
     */
    private static final float SCALE = 0.15F;

    public GiantKillerRabbitRenderer(EntityRendererProvider.Context context) {
        // The 0.4F is the shadow radius given to MobRenderer.
        super(context, new GiantKillerRabbitModel(context.m_174023_(GiantKillerRabbitModel.LAYER_LOCATION)), 0.4F);
        // Adiciona camada dos olhos
        this.m_115326_(new GiantKillerRabbitEyesLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(GiantKillerRabbitEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(GiantKillerRabbitEntity entity, PoseStack poseStack, float partialTickTime) {
        poseStack.m_85841_(SCALE, SCALE, SCALE);
    }
}
