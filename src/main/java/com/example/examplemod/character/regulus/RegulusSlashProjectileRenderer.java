package com.example.examplemod.character.regulus;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer do projetil do Slash — nao desenha nada; o visual vem das particulas
 * emitidas no tick() da entidade.
 */
public class RegulusSlashProjectileRenderer extends EntityRenderer<RegulusSlashProjectileEntity> {

    // Textura exigida pelo EntityRenderer; nada e desenhado com ela
    private static final ResourceLocation BLANK =
            new ResourceLocation("minecraft", "textures/entity/experience_orb.png");

    public RegulusSlashProjectileRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    @Override
    public ResourceLocation m_5478_(RegulusSlashProjectileEntity entity) {
        // Returned only because the renderer requires one; the render override draws nothing and
        // skips super, so all visuals come from the entity's particles.
        return BLANK;
    }

    /**
     * Nao renderiza nada (particulas sao o efeito visual).
     */
    @Override
    public void m_7392_(RegulusSlashProjectileEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Projetil invisivel — visual gerado inteiramente por particulas no tick()
    }
}
