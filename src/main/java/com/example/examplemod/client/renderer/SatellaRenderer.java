/*
 * Renderer for SatellaEntity with SatellaModel baked from its LAYER_LOCATION, the fixed satella
 * texture, a 0.5 shadow radius and a SatellaEyesLayer added in the constructor. With no m_7546_
 * override, the model is drawn at its modelled size.
 */
package com.example.examplemod.client.renderer;

import com.example.examplemod.client.model.SatellaModel;
import com.example.examplemod.entity.hostile.SatellaEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SatellaRenderer extends MobRenderer<SatellaEntity, SatellaModel> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("examplemod", "textures/entity/satella.png");

    public SatellaRenderer(EntityRendererProvider.Context context) {
        super(context, new SatellaModel(context.m_174023_(SatellaModel.LAYER_LOCATION)), 0.5f);
        this.m_115326_(new SatellaEyesLayer(this)); // eyes glowing
    }

    @Override
    public ResourceLocation m_5478_(SatellaEntity entity) {
        return TEXTURE;
    }
}
