/*
 * Draws each crystal of the barrage that has not been fired yet with the ice shard model, in two
 * passes: a tinted main shape and a larger, fainter bloom copy around it. Positions come from the
 * entity's offsets, rotated by the same toWorldOffset the server uses for spawn points but with
 * the caster's look interpolated for the frame. Nothing is drawn while the caster cannot be
 * resolved.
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Renderer für {@link EmiliaCrystalBarrageEntity}.
 *
 * Enthält:
 *  Tiefenabhängige Größenänderung via depthScale
 *  Materialisierungs-Fade-in vom unsichtbaren Punkt
 *  Zentrum doppelt so groß, eigener Glow-Ring
 */
public class EmiliaCrystalBarrageRenderer extends EntityRenderer<EmiliaCrystalBarrageEntity> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("examplemod", "textures/entity/emilia/emilia_ice_shard.png");

    private static final float SCALE = 0.18f;
    private static final float ALPHA = 0.72f;
    private static final float TINT_R = 0.80f;
    private static final float TINT_G = 0.92f;
    private static final float TINT_B = 1.0f;

    private static final float PULSE_SPEED = 0.08f;
    private static final float PULSE_AMOUNT = 0.06f;
    private static final float SPIN_SPEED_DEG_PER_TICK = 3.0f;
    private static final float BLOOM_SCALE = 1.08f;
    private static final float BLOOM_ALPHA = 0.20f;
    private static final float CENTRAL_SCALE_BONUS = 2.0f;

    private final EmiliaIceShardModel model;

    public EmiliaCrystalBarrageRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new EmiliaIceShardModel(context.m_174023_(EmiliaIceShardModel.LAYER_LOCATION));
    }

    @Override
    public ResourceLocation m_5478_(EmiliaCrystalBarrageEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(EmiliaCrystalBarrageEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {

        LivingEntity caster = entity.getCaster();
        if (caster == null) return;

        // The look is interpolated for this frame, so the row turns smoothly between ticks.
        Vec3 lookVec = caster.m_20252_(partialTick);
        Vec3[] offsets = entity.getCrystalOffsets();
        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110473_(TEXTURE));

        double horizontalDist = Math.sqrt(lookVec.f_82479_ * lookVec.f_82479_ + lookVec.f_82481_ * lookVec.f_82481_);
        // Yaw is atan2(x, z) and pitch is atan2(y, horizontal length), both in degrees; looking
        // along +x gives yaw 90 and pitch 0.
        float baseYaw   = (float)(Mth.m_14136_(lookVec.f_82479_, lookVec.f_82481_) * (180.0 / Math.PI));
        float basePitch = (float)(Mth.m_14136_(lookVec.f_82480_, horizontalDist) * (180.0 / Math.PI));

        float age = entity.f_19797_ + partialTick;
        
        // Materialisierungs-Fade-in
        float materializeProgress = entity.getMaterializeProgress(partialTick);

        for (int i = 0; i < offsets.length; i++) {
            if (entity.isFired(i)) continue;

            boolean isCentral = (i == EmiliaCrystalBarrageEntity.CENTRAL_CRYSTAL_INDEX);

            Vec3 localOffset = offsets[i];
            Vec3 worldOffset = EmiliaCrystalBarrageEntity.toWorldOffset(lookVec, localOffset);

            // ── Puls pro Crystall phasenversetzt ──────────────────────────────
            float pulse = 1.0f + PULSE_AMOUNT * Mth.m_14031_(age * PULSE_SPEED + i * 0.6f);

            // ── Spin: nur ein Teil der Crystalle dreht sich
            float extraSpin = 0f;
            if (entity.isSpinning(i)) {
                // 3 degrees per tick, offset 13 degrees per index, so spinning crystals are out of
                // phase.
                extraSpin = age * SPIN_SPEED_DEG_PER_TICK + i * 13f;
            }

            // The final scale multiplies base size, a 6 percent sine pulse phase-shifted 0.6
            // radians per index, the doubled central size, materialize progress and depth scale;
            // pulse 1, full progress and depth 1.05 give 0.18 × 1.05 = 0.189, twice that for the
            // central crystal.
            float sizeBonus = isCentral ? CENTRAL_SCALE_BONUS : 1.0f;
            
            // Skalierungs-Animation: skaliere von unsichtbar → normal
            float finalScale = SCALE * pulse * sizeBonus * materializeProgress * entity.getDepthScale(i);
            // Skips crystals too small to see, such as at tick 0 when progress is 0.
            if (finalScale <= 0.0001f) continue; // sicherheitshalber

            poseStack.m_85836_();
            poseStack.m_85837_(worldOffset.f_82479_, worldOffset.f_82480_, worldOffset.f_82481_);
            // Turns the model to face the look direction: yaw about the vertical axis, shifted 90
            // degrees, plus any spin, then pitch.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(baseYaw - 90.0f + extraSpin));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(basePitch));

            // ── Hauptkristall ─────────────────────────────────────────────────
            poseStack.m_85836_();
            // The nested push keeps this scale out of the bloom pass, which sets its own.
            poseStack.m_85841_(finalScale, finalScale, finalScale);
            model.m_6973_(null, 0, 0, 0, 0, 0);
            float mainR = isCentral ? 0.90f : TINT_R;
            float mainG = isCentral ? 0.97f : TINT_G;
            // A fixed packed light value is used instead of packedLight, so crystals look the same
            // in any surrounding light; the central one is tinted whiter.
            model.m_7695_(poseStack, vertexConsumer,
                    15728880, OverlayTexture.f_118083_,
                    mainR, mainG, TINT_B, ALPHA);
            poseStack.m_85849_();

            // ── Bloom-Ring ────────────────────────────────────────────────────
            poseStack.m_85836_();
            // The central bloom is 1.08 × 1.15 = 1.242 times the crystal with alpha 0.28; the
            // others use 1.08 and 0.20.
            float bloomMul = BLOOM_SCALE * (isCentral ? 1.15f : 1.0f);
            float totalBloomScale = finalScale * bloomMul;
            poseStack.m_85841_(totalBloomScale, totalBloomScale, totalBloomScale);
            float bloomAlpha = isCentral ? BLOOM_ALPHA * 1.4f : BLOOM_ALPHA;
            model.m_7695_(poseStack, vertexConsumer,
                    15728880, OverlayTexture.f_118083_,
                    0.75f, 0.90f, 1.0f, bloomAlpha);
            poseStack.m_85849_();

            // Pops the per-crystal translation and rotation before the next crystal.
            poseStack.m_85849_();
        }

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
