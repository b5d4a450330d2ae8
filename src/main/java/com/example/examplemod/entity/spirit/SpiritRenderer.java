package com.example.examplemod.entity.spirit;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renderizador do Espírito usando GeckoLib.
 *
 * Características:
 * - Full bright (luminoso) para parecer etéreo
 * - Usa RenderType com blend para transparência natural
 * - Sem sombra (flutua)
 */
public class SpiritRenderer extends GeoEntityRenderer<SpiritEntity> {

    /** Luz máxima — faz o espírito parecer auto-iluminado */
    private static final int FULL_BRIGHT = 0xF000F0;

    /**
     * Each renderer builds its own SpiritModel. The field cleared below is set after super, so it
     * overrides whatever value the parent constructor left there.
     */
    public SpiritRenderer(EntityRendererProvider.Context context) {
        super(context, new SpiritModel());
        // Sem sombra — espíritos flutuam
        this.f_114477_ = 0.0f;
    }

    /**
     * The entity, buffer source and partial tick are ignored. Every spirit gets the same kind of
     * render type, which depends only on the texture.
     */
    @Override
    public RenderType getRenderType(SpiritEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // RenderType translúcido: as bordas ficam suaves conforme o canal Alpha da textura
        return RenderType.m_234338_(texture);
    }

    /**
     * The packedLight passed in is discarded. Every spirit draws with the same light value, so the
     * light around it never changes its brightness.
     */
    @Override
    public void m_7392_(SpiritEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Força full-bright pra brilhar no escuro
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, FULL_BRIGHT);
    }
}
