// Plain stand-in for Minecraft's net.minecraft.client.renderer.entity.player.PlayerRenderer: only what the mod calls, for running it here.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

// The renderer of one player skin kind ("default" wide arms or "slim"), drawn with the player's skin and the item
// held in the main hand.
public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, HumanoidModel<AbstractClientPlayer>> {
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new HumanoidModel<>(context.m_174023_(slim ? ModelLayers.PLAYER_SLIM : ModelLayers.f_171162_)), 0.5F);
        // the game's item-in-hand layer: the item drawn at the right arm's hand
        m_115326_(new RenderLayer<>(this) {
            @Override
            public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int light, AbstractClientPlayer player, float limbSwing,
                                float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
                poseStack.m_85836_();
                m_117386_().f_102811_.m_104299_(poseStack);
                poseStack.m_252880_(-1.0F / 16.0F, 10.0F / 16.0F, -2.0F / 16.0F);
                context.getItemRenderer().m_269128_(player.m_21205_(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, light,
                        OverlayTexture.f_118083_, poseStack, buffers, player.m_9236_(), player.m_19879_());
                poseStack.m_85849_();
            }
        });
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        return player.m_108560_();
    }
}
