package com.example.examplemod.character.subaru;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for {@link SubaruShamakEntity} that draws nothing; the field is
 * shown through particles only.
 */
public class SubaruShamakRenderer extends EntityRenderer<SubaruShamakEntity> {

    public SubaruShamakRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(SubaruShamakEntity entity) {
        // m_7392_ draws nothing, so this texture is not used by this class's drawing. It only
        // fills the required override.
        return new ResourceLocation("minecraft", "textures/misc/pumpkinblur.png");
    }

    /**
     * Left empty on purpose, with no super call, so this method draws nothing.
     */
    @Override
    public void m_7392_(SubaruShamakEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        // No entity rendering — visual field comes from particles only
    }
}
