/*
 * Redraws only the local player's right arm while a Reinhard combat pose is active on the client.
 * It poses the parent model from the cached pose id and progress, makes that arm visible again and
 * renders it with the player's skin. The pre-render event hides the same arm on the base model, so
 * the arm appears only in its posed state.
 */
package com.example.examplemod.character.reinhard;

import com.example.examplemod.hud.ClientPowerDataCache;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.player.Player;

/**
 * Desenha o braço direito do próprio jogador na pose de combate ativa do
 * Reinhard, aplicando a animação da pose ao modelo antes de renderizar.
 */
public class ReinhardCombatPoseLayer<T extends Player, M extends HumanoidModel<T>> extends RenderLayer<T, M> {

    public ReinhardCombatPoseLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int packedLight,
                        T entity, float limbSwing, float limbSwingAmount, float partialTick,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // Each guard returns before the model is touched, so other players and other characters
        // keep their normal arm.
        if (entity != Minecraft.m_91087_().f_91074_) return;
        if (!"reinhard".equals(ClientPowerDataCache.getSelectedCharacter())) return;
        if (!ClientPowerDataCache.hasActivePose()) return;
        if (!(entity instanceof AbstractClientPlayer avatar)) return;

        // This is the parent's model instance. apply changes its parts in place, so the pose has
        // to be applied before the arm is drawn.
        M model = m_117386_();
        ReinhardPoseAnimations.apply(ClientPowerDataCache.getActivePoseId(),
                ClientPowerDataCache.getPoseProgress(), model);
        // Turns the arm back on after the pre-render event switched it off for the base pass.
        // Without this, rendering the part would draw nothing.
        model.f_102811_.f_104207_ = true;

        // The buffer is keyed on the player's own skin texture, so the arm matches the body.
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(avatar.m_108560_()));
        model.f_102811_.m_104301_(poseStack, consumer, packedLight, OverlayTexture.f_118083_);
    }
}
