/*
 * Renderer for RamEntity that builds RamModel from its LAYER_LOCATION, returns the ram texture for
 * every entity, and shrinks the model uniformly in m_7546_.
 */
package com.example.examplemod.client.renderer;

import com.example.examplemod.client.model.RamModel;
import com.example.examplemod.entity.passive.RamEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderizador customizado para a Ram Mob.
 *
 * Aplica ESCALA 0.6 ao modelo.
 */
public class RamRenderer extends MobRenderer<RamEntity, RamModel> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("examplemod", "textures/entity/ram.png");

    // Escala uniforme do modelo
    private static final float ESCALA = 0.6f;

    public RamRenderer(EntityRendererProvider.Context context) {
        // The third argument, 0.4f, is the shadow radius and is set separately from ESCALA.
        super(context,
              new RamModel(context.m_174023_(RamModel.LAYER_LOCATION)),
              0.4f);
    }

    @Override
    public ResourceLocation m_5478_(RamEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(RamEntity entity, PoseStack poseStack, float partialTickTime) {
        // A uniform factor of 0.6 on x, y and z makes a model 2 blocks tall draw 1.2 blocks tall.
        // Only the drawn model changes; the shadow radius stays 0.4.
        poseStack.m_85841_(ESCALA, ESCALA, ESCALA);
    }
}
