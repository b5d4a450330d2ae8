package com.example.examplemod.client.renderer;

import com.example.examplemod.client.model.WolgarmModel;
import com.example.examplemod.entity.hostile.WolgarmEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderiza os olhos brilhantes do Wolgarm.
 *
 * - EyesLayer como base
 * - EYES_RENDER_TYPE: RenderType de olhos com textura wolgarm_eyes.png
 * - o RenderType é usado pelo EyesLayer para renderizar
 */
public class WolgarmEyesLayer extends EyesLayer<WolgarmEntity, WolgarmModel> {

    // RenderType de olhos para efeito de glow
    private static final RenderType EYES_RENDER_TYPE =
            RenderType.m_110488_(new ResourceLocation("examplemod", "textures/entity/wolgarm_eyes.png"));

    /**
     * Nothing else to set up; EyesLayer draws with the render type returned below.
     */
    public WolgarmEyesLayer(RenderLayerParent<WolgarmEntity, WolgarmModel> parent) {
        super(parent);
    }

    @Override
    public RenderType m_5708_() {
        return EYES_RENDER_TYPE;
    }
}
