// Plain stand-in for Minecraft's net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer: only what the mod calls, for running it here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

// Draws the items whose model is "builtin/entity"; the game's own draws its chests, shields and the like, none of which exist here.
public class BlockEntityWithoutLevelRenderer {
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
    }
}
