// Plain stand-in for Minecraft's net.minecraft.client.animation.KeyframeAnimations: only what the mod calls, for running it here.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;
import net.minecraft.client.model.HierarchicalModel;
import org.joml.Vector3f;

public class KeyframeAnimations {
    // Adds each channel's value at the given time onto the model part of the same name.
    public static void animate(HierarchicalModel<?> model, AnimationDefinition definition, long accumulatedMillis,
                               float scale, Vector3f cache) {
        float seconds = accumulatedMillis / 1000.0F;
        if (definition.looping() && definition.lengthInSeconds() > 0) seconds %= definition.lengthInSeconds();
        for (Map.Entry<String, List<AnimationChannel>> bone : definition.boneAnimations().entrySet()) {
            var part = model.getAnyDescendantWithName(bone.getKey());
            if (part.isEmpty()) continue;
            for (AnimationChannel channel : bone.getValue()) {
                Keyframe[] keyframes = channel.keyframes();
                int from = 0;
                while (from + 1 < keyframes.length && keyframes[from + 1].timestamp() <= seconds) from++;
                int to = Math.min(keyframes.length - 1, from + 1);
                float span = keyframes[to].timestamp() - keyframes[from].timestamp();
                float alpha = to != from && span > 0
                        ? Math.max(0, Math.min(1, (seconds - keyframes[from].timestamp()) / span)) : 0;
                keyframes[to].interpolation().apply(cache, alpha, keyframes, from, to, scale);
                channel.target().apply(part.get(), cache);
            }
        }
    }

    // Positions are authored y-up; model parts are y-down.
    public static Vector3f m_253126_(float x, float y, float z) {
        return new Vector3f(x, -y, z);
    }


    public static Vector3f m_253186_(float x, float y, float z) {
        float toRad = (float) Math.PI / 180F;
        return new Vector3f(x * toRad, y * toRad, z * toRad);
    }
}
