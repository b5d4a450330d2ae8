/*
 * Renderer for PandoraEntity that builds PandoraModel from its LAYER_LOCATION, returns the pandora
 * texture for every entity, and shrinks the model uniformly in m_7546_.
 */
package com.example.examplemod.client.renderer;

import com.example.examplemod.client.model.PandoraModel;
import com.example.examplemod.entity.boss.PandoraEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderizador customizado para a Pandora Mob.
 *
 * Aplica ESCALA 0.55 ao modelo.
 */
public class PandoraRenderer extends MobRenderer<PandoraEntity, PandoraModel> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("examplemod", "textures/entity/pandora.png");

    // Escala uniforme do modelo
    private static final float ESCALA = 0.55f;

    public PandoraRenderer(EntityRendererProvider.Context context) {
        // The third argument, 0.5f, is the shadow radius and is set separately from ESCALA.
        super(context,
              new PandoraModel(context.m_174023_(PandoraModel.LAYER_LOCATION)),
              0.5f);
    }

    @Override
    public ResourceLocation m_5478_(PandoraEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(PandoraEntity entity, PoseStack poseStack, float partialTickTime) {
        // A uniform factor of 0.55 on x, y and z makes a model 2 blocks tall draw about 1.1 blocks
        // tall. Only the drawn model changes; the shadow radius stays 0.5.
        poseStack.m_85841_(ESCALA, ESCALA, ESCALA);
    }
}
