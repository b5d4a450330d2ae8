// Plain stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer: only what the mod calls, for running it here.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

public abstract class EntityRenderer<T extends net.minecraft.world.entity.Entity> {
    protected float f_114477_; // shadow radius

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public float shadowRadius() {
        return f_114477_;
    }

    public abstract ResourceLocation m_5478_(T entity);

    // The base draws only what every entity shares (the name tag), which is not drawn here.
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int light) {
    }
}
