// Plain stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer: only what the mod calls, for running it here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

public class GameRenderer {
    private static final double FOV_OPTION = 70.0; // the options' field of view, in degrees
    private final Camera mainCamera = new Camera();
    private double fov = FOV_OPTION;

    public Camera m_109153_() {
        return mainCamera;
    }

    // the field of view (degrees) the last frame was projected with
    public double fov() {
        return fov;
    }

    // The world part of a frame: the camera at the player's eyes, turned by its angles (ViewportEvent.ComputeCameraAngles),
    // its field of view (ViewportEvent.ComputeFov), then the level drawn from it.
    public void renderLevel(Minecraft minecraft, LevelRenderer levelRenderer, float partialTick) {
        Entity viewer = minecraft.f_91074_;
        if (viewer == null || minecraft.f_91073_ == null) return;
        mainCamera.setPosition(viewer.m_20318_(partialTick).m_82520_(0.0, viewer.m_20192_(), 0.0));
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(viewer.m_5675_(partialTick), viewer.m_5686_(partialTick), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        ViewportEvent.ComputeFov computeFov = new ViewportEvent.ComputeFov(FOV_OPTION);
        MinecraftForge.EVENT_BUS.post(computeFov);
        fov = computeFov.getFOV();
        PoseStack poseStack = new PoseStack();
        poseStack.m_252781_(Axis.f_252403_.m_252977_(angles.getRoll()));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(angles.getPitch()));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(angles.getYaw() + 180.0F));
        levelRenderer.renderLevel(poseStack, partialTick, mainCamera, minecraft.f_91073_);
    }
}
