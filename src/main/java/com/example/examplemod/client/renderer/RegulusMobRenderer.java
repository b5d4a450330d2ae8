package com.example.examplemod.client.renderer;

import com.example.examplemod.client.model.RegulusMobModel;
import com.example.examplemod.entity.boss.RegulusMobEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderizador customizado para o Regulus Mob.
 *
 * AQUI o tamanho do modelo 3D fica separado da hitbox.
 *
 * SCALE_Y 0.6 escala o modelo na altura
 * SCALE_XZ 0.5 escala o modelo na largura (X/Z)
 * scale():   aplica as escalas
 */
public class RegulusMobRenderer extends MobRenderer<RegulusMobEntity, RegulusMobModel> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("examplemod", "textures/entity/regulus/regulus_mob.png");

    // escala em X/Z
    private static final float SCALE_XZ = 0.50f;
    // escala em Y
    private static final float SCALE_Y  = 0.60f;

    public RegulusMobRenderer(EntityRendererProvider.Context context) {
        super(context,
              new RegulusMobModel(context.m_174023_(RegulusMobModel.LAYER_LOCATION)),
              0.5f);   // raio da sombra
    }

    @Override
    public ResourceLocation m_5478_(RegulusMobEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(RegulusMobEntity entity,
                         PoseStack poseStack,
                         float partialTickTime) {
        // X and Z share one value so the footprint stays square; a model 2 tall and 1 wide draws
        // 1.2 tall and 0.5 wide.
        poseStack.m_85841_(SCALE_XZ, SCALE_Y, SCALE_XZ);
    }
}
