/*
 * Renderer for CultistEntity that uses CultistModel baked from its LAYER_LOCATION, the fixed
 * witch_cult_member texture and a CultistEyesLayer on top, with a uniform 0.7 scale applied in
 * m_7546_.
 */
package com.example.examplemod.client.renderer;

import com.example.examplemod.client.model.CultistModel;
import com.example.examplemod.entity.hostile.CultistEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CultistRenderer extends MobRenderer<CultistEntity, CultistModel> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("examplemod", "textures/entity/witch_cult_member.png");

    private static final float ESCALA = 0.7f;

    public CultistRenderer(EntityRendererProvider.Context context) {
        // 0.5f is the shadow radius handed to MobRenderer, and it is not affected by ESCALA.
        super(context, new CultistModel(context.m_174023_(CultistModel.LAYER_LOCATION)), 0.5f);
        this.m_115326_(new CultistEyesLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(CultistEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(CultistEntity entity, PoseStack poseStack, float partialTickTime) {
        // The same factor on all three axes keeps proportions, so a part modelled 1 block tall
        // draws 0.7 blocks tall.
        poseStack.m_85841_(ESCALA, ESCALA, ESCALA);
    }
}
