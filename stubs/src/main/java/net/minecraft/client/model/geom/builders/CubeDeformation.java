// Plain stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeDeformation: only what the mod calls, for running it here.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    final float growX, growY, growZ;

    public CubeDeformation(float grow) {
        this.growX = grow;
        this.growY = grow;
        this.growZ = grow;
    }
}
