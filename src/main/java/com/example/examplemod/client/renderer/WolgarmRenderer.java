/*
 * Renderer for WolgarmEntity with WolgarmModel, a 0.7 shadow radius and a WolgarmEyesLayer;
 * m_7392_ wraps the normal MobRenderer drawing in a fixed -90 turn about Axis.f_252436_.
 */
package com.example.examplemod.client.renderer;

import com.example.examplemod.client.model.WolgarmModel;
import com.example.examplemod.entity.hostile.WolgarmEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class WolgarmRenderer extends MobRenderer<WolgarmEntity, WolgarmModel> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("examplemod", "textures/entity/wolgarm.png");

    public WolgarmRenderer(EntityRendererProvider.Context context) {
        super(context,
              new WolgarmModel(context.m_174023_(WolgarmModel.LAYER_LOCATION)),
              0.7f);
        this.m_115326_(new WolgarmEyesLayer(this)); // olhos brilham no escuro
    }

    @Override
    public ResourceLocation m_5478_(WolgarmEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(WolgarmEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The steps run as push, turn, super, pop. Because super runs inside the push, the body
        // and the eyes layer share the -90 turn, and the pop keeps it from reaching later renders.
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-90));
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }
}
