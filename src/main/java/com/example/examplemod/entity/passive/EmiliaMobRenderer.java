/*
 * Draws EmiliaMobEntity with an EmiliaMobModel baked from LAYER_LOCATION and one fixed texture,
 * shrinking the model unevenly before drawing.
 */
package com.example.examplemod.entity.passive;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class EmiliaMobRenderer extends MobRenderer<EmiliaMobEntity, EmiliaMobModel> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("examplemod", "textures/entity/emilia_mob.png");

    /**
     * The model is drawn at 40% width and depth but 50% height: a part 10 units wide and 10 tall
     * ends up 4 wide and 5 tall.
     */
    private static final float SCALE_XZ = 0.40f;
    private static final float SCALE_Y = 0.50f;

    public EmiliaMobRenderer(EntityRendererProvider.Context context) {
        // 0.5f is the shadow radius, set here apart from the scale constants above.
        super(context, new EmiliaMobModel(context.m_174023_(EmiliaMobModel.LAYER_LOCATION)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(EmiliaMobEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(EmiliaMobEntity entity, PoseStack poseStack, float partialTickTime) {
        poseStack.m_85841_(SCALE_XZ, SCALE_Y, SCALE_XZ);
    }
}
