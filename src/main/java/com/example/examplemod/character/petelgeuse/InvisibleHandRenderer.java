/*
 * Renderer for the invisible hand, paired with a texture method that returns a fixed vanilla
 * texture.
 */
package com.example.examplemod.character.petelgeuse;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Intentionally renders nothing so the hand is fully invisible;
 * the particle effects show the strike.
 */
public class InvisibleHandRenderer extends EntityRenderer<InvisibleHandEntity> {

    /**
     * Returned by m_5478_ but never drawn, because m_7392_ has an empty body.
     */
    private static final ResourceLocation BLANK = new ResourceLocation("minecraft",
            "textures/entity/experience_orb.png");

    public InvisibleHandRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(InvisibleHandEntity entity) {
        return BLANK;
    }

    /**
     * Does not call super, so nothing from the parent renderer is drawn either.
     */
    @Override
    public void m_7392_(InvisibleHandEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Render nothing.
    }
}
