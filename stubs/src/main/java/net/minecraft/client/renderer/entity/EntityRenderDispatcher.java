// Plain stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher: the renderer of each entity type, called for it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

// Players are drawn by the renderer of their skin's model ("default" or "slim"), every other entity by its type's.
public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers;
    private final Map<String, ? extends EntityRenderer<?>> playerRenderers;

    public EntityRenderDispatcher(Map<EntityType<?>, EntityRenderer<?>> renderers, Map<String, ? extends EntityRenderer<?>> playerRenderers) {
        this.renderers = renderers;
        this.playerRenderers = playerRenderers;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        EntityRenderer<?> renderer = entity instanceof AbstractClientPlayer player ? playerRenderers.get(player.m_108564_()) : renderers.get(entity.m_6095_());
        if (renderer == null) throw new IllegalStateException("No renderer registered for " + entity.m_6095_());
        return (EntityRenderer<? super T>) renderer;
    }

    // Drawn while the camera is within the entity's render distance (which grows with its size).
    public boolean shouldRender(Entity entity, double camX, double camY, double camZ) {
        return !entity.m_213877_() && entity.m_6783_(entity.m_20275_(camX, camY, camZ));
    }

    // Draws the entity with its renderer, at (x, y, z) from the camera.
    public <T extends Entity> void render(T entity, double x, double y, double z, float yaw, float partialTick, PoseStack poseStack,
                                          MultiBufferSource buffers, int light) {
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        getRenderer(entity).m_7392_(entity, yaw, partialTick, poseStack, buffers, light);
        poseStack.m_85849_();
    }
}
