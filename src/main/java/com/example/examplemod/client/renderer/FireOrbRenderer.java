/*
 * Keeps FireOrbEntity invisible: the constructor zeroes f_114477_ and m_7392_ has an empty body,
 * so nothing is drawn for the entity, while m_5478_ still reports the fire_orb texture.
 */
package com.example.examplemod.client.renderer;

import com.example.examplemod.entity.projectile.FireOrbEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/** Renderer para o projétil FireOrbEntity — não desenha modelo nem sombra */
public class FireOrbRenderer extends EntityRenderer<FireOrbEntity> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("examplemod", "textures/entity/fire_orb.png");

    public FireOrbRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Set after super(context), so this zero is the value the instance keeps.
        this.f_114477_ = 0.0f;
    }

    /**
     * Returns the same location for every entity, although the empty m_7392_ never draws with it.
     */
    @Override
    public ResourceLocation m_5478_(FireOrbEntity entity) {
        return TEXTURE;
    }

    // render() sobrescrito vazio e sem chamar super — nada é desenhado
    @Override
    public void m_7392_(FireOrbEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {}
}
