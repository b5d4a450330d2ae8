/*
 * Draws the Reid Dragonic Blade item on the local player's right arm while the cached client state
 * says Reinhard is selected and the sword is drawn. The pose stack is moved into the right arm's
 * space, then shifted, rotated and scaled by the public static values, and the item renderer draws
 * a fresh blade stack. The stack is restored afterwards so later layers see an unchanged
 * transform.
 */
package com.example.examplemod.character.reinhard;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.hud.ClientPowerDataCache;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ReinhardDrawnSwordLayer<T extends Player, M extends HumanoidModel<T>>
        extends RenderLayer<T, M> {

    /**
     * Public, mutable and shared by every instance, so changing one retunes the blade for all
     * players this layer draws. Offsets are applied after the arm transform, so they are in arm
     * space.
     */
    public static double OFFSET_X = 0D;
    public static double OFFSET_Y = 0.6D;
    public static double OFFSET_Z = 0D;
    public static float ROTATION_X = 90.0F;
    public static float ROTATION_Y = 0.0F;
    public static float ROTATION_Z = 0.0F;
    public static float SCALE_X = 0.6F;
    public static float SCALE_Y = 0.6F;
    public static float SCALE_Z = 0.6F;

    public ReinhardDrawnSwordLayer(
            RenderLayerParent<T, M> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight,
                        T player, float limbSwing, float limbSwingAmount,
                        float partialTicks, float ageInTicks,
                        float netHeadYaw, float headPitch) {

        // Só desenha para o jogador local
        if (player != Minecraft.m_91087_().f_91074_) return;

        // Both cached values must hold; with any other character, or none, selected, the layer
        // draws nothing.
        boolean shouldRender = "reinhard".equals(
                ClientPowerDataCache.getSelectedCharacter())
                && ClientPowerDataCache.isSwordDrawn();

        if (!shouldRender)
            return;

        // Pushed only after the early returns, so every push here meets the pop at the end of the
        // method.
        poseStack.m_85836_();

        // Alinha a posição com o braço direito do jogador (Humanoid Model)
        M model = m_117386_();
        model.f_102811_.m_104299_(poseStack);

        // Ajustes finos para o cabo encaixar na palma e aparecer à direita
        // Estes valores são estáticos e públicos para poderem ser calibrados
        poseStack.m_85837_(OFFSET_X, OFFSET_Y, OFFSET_Z);
        // Rotations are applied in X, then Y, then Z order; reordering them changes the final
        // orientation whenever two or more angles are non-zero.
        poseStack.m_252781_(
                Axis.f_252529_.m_252977_(ROTATION_X));
        poseStack.m_252781_(
                Axis.f_252436_.m_252977_(ROTATION_Y));
        poseStack.m_252781_(
                Axis.f_252403_.m_252977_(ROTATION_Z));
        poseStack.m_85841_(SCALE_X, SCALE_Y, SCALE_Z);

        // Built each frame rather than taken from the hand, so the blade is drawn whatever the
        // player is actually holding.
        ItemStack swordStack = new ItemStack(
                ExampleMod.REID_DRAGONIC_BLADE.get());

        Minecraft.m_91087_().m_91291_().m_269128_(
                swordStack,
                ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                packedLight,
                OverlayTexture.f_118083_, poseStack, buffer,
                player.m_9236_(), player.m_19879_());

        poseStack.m_85849_();
    }
}
