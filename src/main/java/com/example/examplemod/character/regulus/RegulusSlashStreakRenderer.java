/*
 * Draws the streak as two thin perpendicular quads that share one axis, turned by the entity's yaw
 * and pitch, tinted by its color index and faded by its life progress. Every vertex samples the
 * center of the white wool sprite in the block atlas, so the visible color comes from the vertex
 * tint alone. Both quads start at the entity's position and run forward along local +Z for the
 * synced length, with a half-width of 0.08 across X for one quad and across Y for the other.
 */
package com.example.examplemod.character.regulus;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer do streak do Regulus: uma cruz de 2 quads finos ao longo do eixo +Z,
 * com fade pelo tempo de vida. Cross-quads aparecem de quase todo angulo.
 */
public class RegulusSlashStreakRenderer extends EntityRenderer<RegulusSlashStreakEntity> {

    private static final ResourceLocation WHITE_SPRITE = new ResourceLocation("block/white_wool");

    public RegulusSlashStreakRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    @Override
    public ResourceLocation m_5478_(RegulusSlashStreakEntity entity) {
        return TextureAtlas.f_118259_;
    }

    @Override
    public void m_7392_(RegulusSlashStreakEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float len = entity.getLength();
        // A start and end point at nearly the same spot give a length near zero, and nothing is
        // drawn.
        if (len <= 0.01f) return;

        float life = entity.getLifeProgress(partialTick);
        // Example: two ticks in with no partial tick, life is 2 / 3, so alpha is about 0.33; at
        // three ticks it reaches 0.
        float alpha = 1f - life;

        float[] rgb = colorFor(entity.getColorIndex());

        TextureAtlasSprite sprite = Minecraft.m_91087_()
                .m_91258_(TextureAtlas.f_118259_)
                .apply(WHITE_SPRITE);

        // Paired with the pop at the end so these rotations do not carry over to later rendering.
        poseStack.m_85836_();
        float yRot = entity.m_5675_(partialTick);
        float xRot = entity.m_5686_(partialTick);
        // Yaw is applied negated to match the sign create uses; an end point due +X has yaw -90,
        // giving a +90 turn about Y that takes local +Z onto +X.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-yRot));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(xRot));

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(TextureAtlas.f_118259_));
        PoseStack.Pose last = poseStack.m_85850_();

        // Cruz de 2 quads, ambos partindo da origem e indo +Z (frente) ate o comprimento.
        // W e a meia-largura de cada quad.
        final float W = 0.08f;
        // Sampling a single point at the sprite's center gives every vertex the same texel, so the
        // quads come out as a flat color.
        float u = (sprite.m_118409_() + sprite.m_118410_()) / 2f;
        float v = (sprite.m_118411_() + sprite.m_118412_()) / 2f;

        // Quad A: largura em X
        vertex(vc, last, -W, 0f, 0f, u, v, rgb, alpha, packedLight);
        vertex(vc, last,  W, 0f, 0f, u, v, rgb, alpha, packedLight);
        vertex(vc, last,  W, 0f, len, u, v, rgb, alpha, packedLight);
        vertex(vc, last, -W, 0f, len, u, v, rgb, alpha, packedLight);

        // Quad B: largura em Y
        vertex(vc, last, 0f, -W, 0f, u, v, rgb, alpha, packedLight);
        vertex(vc, last, 0f,  W, 0f, u, v, rgb, alpha, packedLight);
        vertex(vc, last, 0f,  W, len, u, v, rgb, alpha, packedLight);
        vertex(vc, last, 0f, -W, len, u, v, rgb, alpha, packedLight);

        poseStack.m_85849_();
    }

    /**
     * Any index other than 1 or 2, negatives included, falls back to white.
     */
    private float[] colorFor(int idx) {
        return switch (idx) {
            case 1 -> new float[] { 0.05f, 0.05f, 0.05f }; // preto
            case 2 -> new float[] { 0.7f, 0.05f, 0.05f }; // vermelho sangue
            default -> new float[] { 1f, 1f, 1f }; // branco
        };
    }

    /**
     * Each vertex goes through the pose matrix and gets the tint with the shared alpha, the
     * sprite-center UV, the given packed light and a fixed normal of (0, 1, 0) through the pose's
     * normal matrix.
     */
    private void vertex(VertexConsumer vc, PoseStack.Pose last, float x, float y, float z, float u, float v, float[] rgb, float alpha, int packedLight) {
        vc.m_252986_(last.m_252922_(), x, y, z)
                .m_85950_(rgb[0], rgb[1], rgb[2], alpha)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(last.m_252943_(), 0f, 1f, 0f)
                .m_5752_();
    }
}
