/*
 * Draws the ice shard entity as two passes of one model from one texture: a bright core and a
 * faint, slightly larger shell. Both passes share one rotation built from the interpolated yaw and
 * pitch. Each scale step sits in its own pushed pose, so the shell's scale is applied to the
 * rotated pose and never compounds onto the core's.
 */
package com.example.examplemod.character.emilia;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class EmiliaIceShardRenderer extends EntityRenderer<EmiliaIceShardEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("examplemod",
            "textures/entity/emilia/emilia_ice_shard.png");
    private static final float SCALE = 0.30f;
    private static final float ALPHA = 0.78f;
    private static final float TINT_R = 0.82f;
    private static final float TINT_G = 0.93f;
    private static final float TINT_B = 1.0f;
    private static final float BLOOM_SCALE = 1.1f;
    private static final float BLOOM_ALPHA = 0.18f;

    private final EmiliaIceShardModel model;

    public EmiliaIceShardRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new EmiliaIceShardModel(context.m_174023_(EmiliaIceShardModel.LAYER_LOCATION));
    }

    @Override
    public ResourceLocation m_5478_(EmiliaIceShardEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(EmiliaIceShardEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // Yaw is interpolated between the previous and current value by partialTick, then offset
        // by -90 degrees before the Y-axis rotation.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_()) - 90.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_())));

        // With a multiplier of 1 the core is drawn at 0.30 and the shell at 0.30 × 1.1 = 0.33.
        float scale = SCALE * entity.getRenderScaleMultiplier();
        VertexConsumer vc = bufferSource.m_6299_(RenderType.m_110473_(TEXTURE));

        // Core shard.
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        // A fixed light value is passed instead of packedLight, so world lighting does not change
        // the shard's brightness.
        model.m_7695_(poseStack, vc, 0xF000F0, OverlayTexture.f_118083_,
                TINT_R, TINT_G, TINT_B, ALPHA);
        poseStack.m_85849_();

        // Slight outer shell for ice bloom.
        poseStack.m_85836_();
        float bloom = scale * BLOOM_SCALE;
        poseStack.m_85841_(bloom, bloom, bloom);
        model.m_7695_(poseStack, vc, 0xF000F0, OverlayTexture.f_118083_,
                0.75f, 0.9f, TINT_B, BLOOM_ALPHA);
        poseStack.m_85849_();

        poseStack.m_85849_();
        // The parent render runs after the outer pop, so it gets the caller's pose without the
        // shard's rotation.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
