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

/**
 * Draws the sheathed sword on the local player's own model, only while Reinhard is selected and
 * the sword is not drawn.
 */
public class ReinhardSwordLayer<T extends Player, M extends HumanoidModel<T>>
        extends RenderLayer<T, M> {

    // ── Ajustáveis em tempo de execução ────────────────────────────────────
    public static double OFFSET_X    =  0.25;
    public static double OFFSET_Y    =  0.45;
    public static double OFFSET_Z    = -0.05;

    /**
     * Applied in X, Y, Z order below, each turning the frame already rotated by the previous one,
     * so changing one angle changes how the later ones act.
     */
    public static float ROTATION_X =  50f; // rotação no eixo X
    public static float ROTATION_Y = 180f; // rotação no eixo Y
    public static float ROTATION_Z =  20f; // rotação no eixo Z

    /**
     * The same 0.42 on every axis keeps the model's proportions; unequal values would stretch it.
     */
    public static float SCALE_X      = 0.42f;
    public static float SCALE_Y      = 0.42f;
    public static float SCALE_Z      = 0.42f;
    // ──────────────────────────────────────────────────────────────────────

    public ReinhardSwordLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                         T player, float limbSwing, float limbSwingAmount,
                         float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {

        // Só renderiza quando o dono do layer é o cliente local
        if (player != Minecraft.m_91087_().f_91074_) return;

        // Só renderiza com Reinhard selecionado e a espada embainhada
        boolean shouldRender = "reinhard".equals(ClientPowerDataCache.getSelectedCharacter())
                && !ClientPowerDataCache.isSwordDrawn();

        if (!shouldRender) return;

        // Paired with the call at the end of the method, so the transforms below stay local to
        // this draw; any early return must come before this line.
        poseStack.m_85836_();

        // Ancora no corpo do modelo — segue a animação do torso automaticamente
        this.m_117386_().f_102810_.m_104299_(poseStack);

        // Desloca a partir do corpo
        poseStack.m_85837_(OFFSET_X, OFFSET_Y, OFFSET_Z);

        // 1. Rotação no eixo X
        poseStack.m_252781_(Axis.f_252529_.m_252977_(ROTATION_X));
        // 2. Rotação no eixo Y
        poseStack.m_252781_(Axis.f_252436_.m_252977_(ROTATION_Y));
        // 3. Rotação no eixo Z
        poseStack.m_252781_(Axis.f_252403_.m_252977_(ROTATION_Z));

        poseStack.m_85841_(SCALE_X, SCALE_Y, SCALE_Z);

        // Renderiza o modelo da espada embainhada sem transformação de contexto
        ItemStack sheathedStack = new ItemStack(ExampleMod.REINHARD_SHEATHED_SWORD_MODEL.get());
        // A new stack is built every frame only to choose the model to draw; the caller's light
        // value keeps the sword lit like the player.
        Minecraft.m_91087_().m_91291_().m_269128_(
            sheathedStack,
            ItemDisplayContext.NONE,
            packedLight,
            OverlayTexture.f_118083_,
            poseStack,
            buffer,
            player.m_9236_(),
            player.m_19879_()
        );

        poseStack.m_85849_();
    }
}
