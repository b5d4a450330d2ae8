// Plain stand-in for Minecraft's net.minecraft.client.Camera: only what the mod calls, for running it here.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);

    public Vec3 m_90583_() {
        return position;
    }

    // placed by the frame loop, e.g. at the player's eyes
    public void setPosition(Vec3 position) {
        this.position = position;
    }
}
