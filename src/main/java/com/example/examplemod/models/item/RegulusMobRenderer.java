package com.example.examplemod.models.item;

import com.example.examplemod.entity.boss.RegulusMobEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer para o Regulus Mob, usando o modelo humanoide padrão e a textura
 * textures/entity/regulus_mob.png.
 */
public class RegulusMobRenderer extends HumanoidMobRenderer<RegulusMobEntity, HumanoidModel<RegulusMobEntity>> {

    /**
     * Every RegulusMobEntity uses this one texture, under the examplemod namespace.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("examplemod", "textures/entity/regulus_mob.png");

    public RegulusMobRenderer(EntityRendererProvider.Context ctx) {
        // HumanoidModel aplicado com a camada de modelo padrão humanoide do MC
        super(ctx,
                new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171162_)),
                0.5F); // shadow radius
    }

    /**
     * Returns the shared texture whatever the entity's state.
     */
    @Override
    public ResourceLocation m_5478_(RegulusMobEntity entity) {
        return TEXTURE;
    }
}
