// Plain stand-in for Minecraft's net.minecraft.client.animation.Keyframe: only what the mod calls, for running it here.
package net.minecraft.client.animation;

public record Keyframe(float timestamp, org.joml.Vector3f target, AnimationChannel.Interpolation interpolation) {
}
