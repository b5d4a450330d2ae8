/*
 * Draws WhiteWhaleEntity as a scaled item model rather than an entity model. Each frame, m_7392_
 * offsets it vertically on a time-based wave, rotates it from the entity's f_20884_ and f_20883_
 * values, rolls it slightly, and scales it by 4. It then renders a WHITE_WHALE_MODEL_ITEM stack
 * and finally calls super.
 */
package com.example.examplemod.client.renderer;

import com.example.examplemod.entity.hostile.WhiteWhaleEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class WhiteWhaleRenderer extends EntityRenderer<WhiteWhaleEntity> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("examplemod", "textures/entity/white_whale.png");

    private static final float ESCALA = 4.0f;
    private static final float ALTURA_BALANCO = 0.4f;
    private static final float VELOCIDADE_BALANCO = 0.05f;

    public WhiteWhaleRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(WhiteWhaleEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(WhiteWhaleEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Adding partialTicks to f_19797_ keeps the motion smooth between ticks. At tempo 20 the
        // m_14031_ argument is 1.0, and ALTURA_BALANCO scales the result by 0.4.
        float tempo = entity.f_19797_ + partialTicks;
        float balanco = Mth.m_14031_(tempo * VELOCIDADE_BALANCO) * ALTURA_BALANCO;
        poseStack.m_252880_(0, balanco, 0);

        float yaw = Mth.m_14189_(partialTicks, entity.f_20884_, entity.f_20883_);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw - 90));

        // The roll runs at 0.7 times the bob rate, so it drifts out of phase with the vertical
        // offset, and its result is scaled by 3.0.
        float rollBalanco = Mth.m_14031_(tempo * VELOCIDADE_BALANCO * 0.7f) * 3.0f;
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rollBalanco));

        // Scale is applied last, after the translation and rotations, so the 0.4 bob offset is not
        // multiplied by 4.
        poseStack.m_85841_(ESCALA, ESCALA, ESCALA);

        // Renderiza o modelo 3D do item
        net.minecraft.world.item.ItemStack itemStack = new net.minecraft.world.item.ItemStack(
                com.example.examplemod.ExampleMod.WHITE_WHALE_MODEL_ITEM.get());
        net.minecraft.client.Minecraft.m_91087_().m_91291_()
                .m_269128_(itemStack,
                        net.minecraft.world.item.ItemDisplayContext.NONE,
                        packedLight, net.minecraft.client.renderer.texture.OverlayTexture.f_118083_,
                        poseStack, buffer, entity.m_9236_(), entity.m_19879_());

        // Popped before super, so the offset, rotations and scale don't reach anything
        // super.m_7392_ draws.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
}
