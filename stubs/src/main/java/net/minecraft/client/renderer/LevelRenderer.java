// Plain stand-in for Minecraft's net.minecraft.client.renderer.LevelRenderer: draws the level's entities each frame.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;

// No blocks or sky are drawn here: each client entity within its render distance goes through its renderer, lit by
// the light at its block, into the frame's buffers.
public class LevelRenderer {
    private final EntityRenderDispatcher dispatcher;
    private MultiBufferSource.BufferSource lastFrame = new MultiBufferSource.BufferSource();

    public LevelRenderer(EntityRenderDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public MultiBufferSource.BufferSource lastFrame() {
        return lastFrame;
    }

    public void renderLevel(PoseStack poseStack, float partialTick, Camera camera, ClientLevel level) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        Vec3 cam = camera.m_90583_();
        for (Entity entity : level.m_8583_()) {
            if (!dispatcher.shouldRender(entity, cam.f_82479_, cam.f_82480_, cam.f_82481_)) continue;
            Vec3 at = entity.m_20318_(partialTick);
            BlockPos pos = BlockPos.m_274561_(at.f_82479_, at.f_82480_ + entity.m_20192_(), at.f_82481_);
            int light = level.m_45517_(LightLayer.SKY, pos) << 20 | level.m_45517_(LightLayer.BLOCK, pos) << 4;
            dispatcher.render(entity, at.f_82479_ - cam.f_82479_, at.f_82480_ - cam.f_82480_, at.f_82481_ - cam.f_82481_,
                    entity.m_5675_(partialTick), partialTick, poseStack, buffers, light);
        }
        if (!poseStack.m_85851_()) throw new IllegalStateException("Pose stack not empty");
        lastFrame = buffers;
    }
}
