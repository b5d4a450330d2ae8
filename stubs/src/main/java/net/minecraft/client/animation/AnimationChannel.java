// Plain stand-in for Minecraft's net.minecraft.client.animation.AnimationChannel: only what the mod calls, for running it here.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

public record AnimationChannel(AnimationChannel.Target target, Keyframe... keyframes) {
    public interface Target {
        void apply(ModelPart part, Vector3f value);
    }

    // Writes into dest the value between keyframes[from] and keyframes[to] at alpha (0..1), times scale.
    public interface Interpolation {
        Vector3f apply(Vector3f dest, float alpha, Keyframe[] keyframes, int from, int to, float scale);
    }

    public static class Targets {
        public static final Target f_232250_ = ModelPart::offsetPos;
        public static final Target f_232251_ = ModelPart::offsetRotation;
        // Names the lead's *Animation classes use (requests.txt) for POSITION and ROTATION.
    }

    public static class Interpolations {
        public static final Interpolation f_232229_ = (dest, alpha, keyframes, from, to, scale) ->
                keyframes[from].target().lerp(keyframes[to].target(), alpha, dest).mul(scale);

        public static final Interpolation f_232230_ = (dest, alpha, keyframes, from, to, scale) -> {
            Vector3f p0 = keyframes[Math.max(0, from - 1)].target();
            Vector3f p1 = keyframes[from].target();
            Vector3f p2 = keyframes[to].target();
            Vector3f p3 = keyframes[Math.min(keyframes.length - 1, to + 1)].target();
            return dest.set(catmullRom(alpha, p0.x(), p1.x(), p2.x(), p3.x()) * scale,
                    catmullRom(alpha, p0.y(), p1.y(), p2.y(), p3.y()) * scale,
                    catmullRom(alpha, p0.z(), p1.z(), p2.z(), p3.z()) * scale);
        };

        private static float catmullRom(float t, float p0, float p1, float p2, float p3) {
            return 0.5F * (2 * p1 + (p2 - p0) * t + (2 * p0 - 5 * p1 + 4 * p2 - p3) * t * t
                    + (3 * p1 - p0 - 3 * p2 + p3) * t * t * t);
        }
    }
}
