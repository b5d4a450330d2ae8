/*
 * Eyes layer for SatellaEntity: EyesLayer does the drawing, and this subclass only chooses what it
 * draws with, through m_5708_ returning one RenderType built once from satella_eyes.png.
 */
package com.example.examplemod.client.renderer;

import com.example.examplemod.client.model.SatellaModel;
import com.example.examplemod.entity.hostile.SatellaEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderiza os olhos separadamente — olhos brilham no escuro.
 */
public class SatellaEyesLayer extends EyesLayer<SatellaEntity, SatellaModel> {

    // Textura dos olhos renderizada com brilho (RenderType de olhos)
    private static final RenderType EYES_RENDER_TYPE =
            RenderType.m_110488_(new ResourceLocation("examplemod", "textures/entity/satella_eyes.png"));

    public SatellaEyesLayer(RenderLayerParent<SatellaEntity, SatellaModel> parent) {
        super(parent);
    }

    /**
     * Returns the shared static instance, so no new RenderType is created per call.
     */
    @Override
    public RenderType m_5708_() {
        return EYES_RENDER_TYPE;
    }
}
