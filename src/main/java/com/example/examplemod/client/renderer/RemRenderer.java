/*
 * Renderer for RemEntity that builds RemModel from its LAYER_LOCATION, returns the rem texture for
 * every entity, and shrinks the model uniformly in m_7546_.
 */
package com.example.examplemod.client.renderer;

import com.example.examplemod.client.model.RemModel;
import com.example.examplemod.entity.passive.RemEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderizador customizado para a Rem Mob.
 *
 * Aplica ESCALA 0.6 ao modelo.
 */
public class RemRenderer extends MobRenderer<RemEntity, RemModel> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("examplemod", "textures/entity/rem.png");

    // Escala uniforme do modelo
    private static final float ESCALA = 0.6f;

    public RemRenderer(EntityRendererProvider.Context context) {
        // The third argument, 0.4f, is the shadow radius and is set separately from ESCALA.
        super(context,
              new RemModel(context.m_174023_(RemModel.LAYER_LOCATION)),
              0.4f);
    }

    @Override
    public ResourceLocation m_5478_(RemEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(RemEntity entity, PoseStack poseStack, float partialTickTime) {
        // A uniform factor of 0.6 on x, y and z makes a model 2 blocks tall draw 1.2 blocks tall.
        // Only the drawn model changes; the shadow radius stays 0.4.
        poseStack.m_85841_(ESCALA, ESCALA, ESCALA);
    }
}
