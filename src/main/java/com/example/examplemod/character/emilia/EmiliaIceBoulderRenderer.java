/*
 * Draws the ice boulder entity with its own model and a fixed texture. The pose is lowered and
 * scaled up, and the model is drawn once with a blue tint at 0.85 alpha. It is then drawn again,
 * slightly larger and much fainter, into the same buffer. Both passes sit inside a pose push/pop
 * pair, so the base renderer runs afterwards on the untouched pose.
 */
package com.example.examplemod.character.emilia;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class EmiliaIceBoulderRenderer
        extends EntityRenderer<EmiliaIceBoulderEntity> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("examplemod",
                    "textures/entity/emilia/emilia_ice_boulder.png");

    /** Escala visual do modelo. */
    private static final float SCALE = 4.5F;

    /** Offset Y (em escala de mundo) aplicado antes da escala. */
    private static final double GROUND_OFFSET_Y = -2.5;

    /** Opacidade da camada principal. */
    private static final float ALPHA = 0.85F;

    /** Tinta azul-ciano sutil. */
    private static final float TINT_R = 0.85F;
    private static final float TINT_G = 0.95F;
    private static final float TINT_B = 1.0F;

    /**
     * The second pass is 5% larger than the first and drawn at 0.12 alpha.
     */
    private static final float BLOOM_SCALE = 1.05F;
    private static final float BLOOM_ALPHA = 0.12F;

    private final EmiliaIceBoulderModel model;

    public EmiliaIceBoulderRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new EmiliaIceBoulderModel(
                ctx.m_174023_(EmiliaIceBoulderModel.LAYER_LOCATION));
    }

    @Override
    public ResourceLocation m_5478_(EmiliaIceBoulderEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(EmiliaIceBoulderEntity entity,
                        float entityYaw, float partialTick,
                        PoseStack pose, MultiBufferSource buffer, int packedLight) {

        // This outer push is matched by the pop at the end. If the pops are unbalanced, the
        // transform leaks into whatever renders next.
        pose.m_85836_();

        // The offset is applied before the scale, so it stays in world units (2.5 blocks down).
        // Applied after the scale, it would become 2.5 × 4.5 = 11.25.
        pose.m_85837_(0.0, GROUND_OFFSET_Y, 0.0);
        pose.m_85841_(SCALE, SCALE, SCALE);

        float age = entity.f_19797_ + partialTick;
        // Sem rotação — iceberg estático.
        model.m_6973_(entity, 0, 0, age, 0, 0);

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(TEXTURE));

        // A fixed light value is passed instead of packedLight, so the boulder's brightness
        // ignores the local light level.
        model.m_7695_(pose, vc, 15728880, OverlayTexture.f_118083_,
                TINT_R, TINT_G, TINT_B, ALPHA);

        // The inner push makes the 1.05 scale stack on the 4.5 (4.725 in total). It is popped
        // before the outer pop.
        pose.m_85836_();
        pose.m_85841_(BLOOM_SCALE, BLOOM_SCALE, BLOOM_SCALE);
        model.m_7695_(pose, vc, 15728880, OverlayTexture.f_118083_,
                0.75F, 0.9F, 1.0F, BLOOM_ALPHA);
        pose.m_85849_();

        pose.m_85849_();

        super.m_7392_(entity, entityYaw, partialTick, pose, buffer, packedLight);
    }
}
