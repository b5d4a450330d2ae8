/*
 * Draws the air-cut bolt as nothing: the texture hook returns a vanilla texture and the draw
 * method is empty, so only the projectile's client-side particles are seen.
 */
package com.example.examplemod.character.regulus;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class RegulusAirCutProjectileRenderer
        extends EntityRenderer<RegulusAirCutProjectileEntity> {

    /**
     * This texture is only returned by the texture hook; this renderer's draw method is empty, so
     * nothing in it binds or draws the texture.
     */
    private static final ResourceLocation BLANK =
            new ResourceLocation("minecraft", "textures/entity/experience_orb.png");

    /**
     * The context goes straight to EntityRenderer, and no model or layers are set up.
     */
    public RegulusAirCutProjectileRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(RegulusAirCutProjectileEntity entity) {
        return BLANK;
    }

    // Render intencionalmente vazio: o efeito visual vem apenas das partículas.
    @Override
    public void m_7392_(RegulusAirCutProjectileEntity entity, float entityYaw,
                       float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
    }
}
