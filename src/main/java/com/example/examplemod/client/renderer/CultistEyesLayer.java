/*
 * Eyes layer for the cultist: one RenderType is built statically from the witch_cult_member_eyes
 * texture, and m_5708_ hands that same instance to EyesLayer on every call.
 */
package com.example.examplemod.client.renderer;

import com.example.examplemod.client.model.CultistModel;
import com.example.examplemod.entity.hostile.CultistEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class CultistEyesLayer extends EyesLayer<CultistEntity, CultistModel> {

    private static final RenderType EYES_RENDER_TYPE =
            RenderType.m_110488_(new ResourceLocation("examplemod", "textures/entity/witch_cult_member_eyes.png"));

    public CultistEyesLayer(RenderLayerParent<CultistEntity, CultistModel> parent) {
        super(parent);
    }

    @Override
    public RenderType m_5708_() {
        return EYES_RENDER_TYPE;
    }
}
