// Plain stand-in for GeckoLib's software.bernie.geckolib.model.GeoModel: only what the mod calls, for running it here.
package software.bernie.geckolib.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import org.joml.Vector3f;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

// Names the geometry, texture and animation files of an animatable; the geometry (geo/*.geo.json) is baked into a
// tree of bones, and each frame its controllers pick their animations (animations/*.animation.json) to pose the bones.
public abstract class GeoModel<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
    private static final org.slf4j.Logger LOGGER = com.mojang.logging.LogUtils.getLogger();
    /**
     * Baked models and animation files are read on first use and kept for the run, unlike
     * GeckoLib, which loads them at resource reload.
     */
    private static final Map<ResourceLocation, ModelPart> MODELS = new HashMap<>();
    private static final Map<ResourceLocation, Map<String, Object>> ANIMATIONS = new HashMap<>();
    private static final Set<String> MISSING_ANIMATIONS = new HashSet<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    // The bones as model parts (pivots and cubes in pixels, Bedrock's x mirrored as GeckoLib does), under a root.
    public ModelPart getBakedModel(ResourceLocation location) {
        return MODELS.computeIfAbsent(location, id -> {
            Object json = ResourceManager.json(id).orElseThrow(() -> new IllegalArgumentException("Unable to find model file: " + id));
            Map<String, Object> geometry = ResourceManager.object(((List<?>) ResourceManager.object(json).get("minecraft:geometry")).get(0));
            Map<String, Object> description = ResourceManager.object(geometry.get("description"));
            float texW = number(description.get("texture_width"), 64), texH = number(description.get("texture_height"), 64);
            Map<String, Map<String, ModelPart>> children = new HashMap<>();
            Map<String, Map<String, Object>> bones = new LinkedHashMap<>();
            for (Object b : (List<?>) geometry.getOrDefault("bones", List.of())) {
                Map<String, Object> bone = ResourceManager.object(b);
                bones.put((String) bone.get("name"), bone);
                children.computeIfAbsent((String) bone.get("parent"), k -> new LinkedHashMap<>());
            }
            for (Map.Entry<String, Map<String, Object>> entry : bones.entrySet()) { // each parent's child map is made up front
                String name = entry.getKey();
                Map<String, Object> bone = entry.getValue();
                Vector3f pivot = vector(bone.get("pivot"));
                List<ModelPart.Cube> cubes = new ArrayList<>();
                for (Object c : (List<?>) bone.getOrDefault("cubes", List.of())) {
                    Map<String, Object> cube = ResourceManager.object(c);
                    Vector3f origin = vector(cube.get("origin")), size = vector(cube.get("size")), uv = vector(cube.get("uv"));
                    float grow = number(cube.get("inflate"), 0);
                    cubes.add(new ModelPart.Cube(uv.x, uv.y, -(origin.x + size.x) + pivot.x, origin.y - pivot.y, origin.z - pivot.z,
                            size.x, size.y, size.z, grow, grow, grow, texW, texH));
                }
                ModelPart part = new ModelPart(cubes, children.getOrDefault(name, new LinkedHashMap<>()));
                Vector3f parentPivot = bones.containsKey(bone.get("parent")) ? vector(bones.get(bone.get("parent")).get("pivot")) : new Vector3f();
                Vector3f rotation = vector(bone.get("rotation")).mul((float) Math.PI / 180F);
                part.setInitialPose(PartPose.m_171423_(-(pivot.x - parentPivot.x), pivot.y - parentPivot.y, pivot.z - parentPivot.z,
                        -rotation.x, -rotation.y, rotation.z));
                children.computeIfAbsent((String) bone.get("parent"), k -> new LinkedHashMap<>()).put(name, part);
            }
            return new ModelPart(List.of(), children.getOrDefault(null, new LinkedHashMap<>()));
        });
    }

    private Map<String, Object> getAnimations(ResourceLocation location) {
        return ANIMATIONS.computeIfAbsent(location, id -> ResourceManager.object(ResourceManager.object(ResourceManager.json(id)
                .orElseThrow(() -> new IllegalArgumentException("Unable to find animation file: " + id))).get("animations")));
    }

    // Runs the instance's controllers for this frame (tick: the animatable's age in ticks) and poses the bones with
    // the animations they chose: each stage of a controller's animation plays in turn, a looping one for ever.
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> state, double tick) {
        ModelPart model = getBakedModel(getModelResource(animatable));
        model.m_171331_().forEach(ModelPart::m_233569_);
        for (AnimationController<T> controller : animatable.getAnimatableInstanceCache().<T>getManagerForId(instanceId).getAnimationControllers().values()) {
            if (controller.process(state) == PlayState.STOP) {
                controller.setAnimation(null);
                continue;
            }
            RawAnimation raw = controller.getCurrentRawAnimation();
            if (raw == null) continue;
            // Animations change at once here: the controller's transition ticks go unused, unlike
            // GeckoLib, which blends bones over them.
            double seconds = controller.tickAnimation(tick) / 20.0;
            for (RawAnimation.Stage stage : raw.getAnimationStages()) {
                Map<String, Object> animation = ResourceManager.object(getAnimations(getAnimationResource(animatable)).get(stage.animationName()));
                if (animation.isEmpty()) {
                    if (MISSING_ANIMATIONS.add(stage.animationName())) LOGGER.warn("Could not load animation: {}. Is it missing?", stage.animationName());
                    break;
                }
                double length = number(animation.get("animation_length"), 0);
                if (stage.loop() && length > 0) seconds %= length;
                if (stage.loop() || seconds <= length) {
                    applyBones(model, ResourceManager.object(animation.get("bones")), seconds);
                    break;
                }
                seconds -= length;
            }
        }
    }

    private static void applyBones(ModelPart model, Map<String, Object> bones, double seconds) {
        bones.forEach((name, channels) -> model.m_171331_().filter(p -> p.hasChild(name)).findFirst().map(p -> p.m_171324_(name)).ifPresent(part -> {
            Map<String, Object> c = ResourceManager.object(channels);
            if (c.containsKey("rotation")) part.offsetRotation(at(c.get("rotation"), seconds).mul(-1, -1, 1).mul((float) Math.PI / 180F));
            if (c.containsKey("position")) part.offsetPos(at(c.get("position"), seconds).mul(-1, 1, 1));
            if (c.containsKey("scale")) part.offsetScale(at(c.get("scale"), seconds).sub(1, 1, 1));
        }));
    }

    // A channel's value at a time: a constant vector, or keyframes by time, linear between them and held past the ends.
    private static Vector3f at(Object channel, double seconds) {
        if (!(channel instanceof Map<?, ?>)) return vector(channel);
        Vector3f before = null, after = null;
        double tBefore = 0, tAfter = 0;
        for (Map.Entry<String, Object> key : ResourceManager.object(channel).entrySet()) {
            double t = Double.parseDouble(key.getKey());
            Object value = key.getValue() instanceof Map<?, ?> m ? (m.containsKey("post") ? m.get("post") : m.get("vector")) : key.getValue();
            if (t <= seconds && (before == null || t >= tBefore)) { before = vector(value); tBefore = t; }
            if (t >= seconds && (after == null || t < tAfter)) { after = vector(value); tAfter = t; }
        }
        if (before == null || after == null || tAfter == tBefore) return before != null ? before : after != null ? after : new Vector3f();
        // Only linear blending and each keyframe's post value are used, unlike GeckoLib, which
        // also applies each keyframe's easing type.
        return before.lerp(after, (float) ((seconds - tBefore) / (tAfter - tBefore)));
    }

    private static Vector3f vector(Object json) {
        if (json instanceof List<?> l) return new Vector3f(number(l.get(0), 0), number(l.get(1), 0), l.size() > 2 ? number(l.get(2), 0) : 0);
        float n = number(json, 0);
        return new Vector3f(n, n, n);
    }

    // Numbers; a Molang expression (text) counts as its plain number if it is one, else 0.
    private static float number(Object json, float otherwise) {
        if (json instanceof Number n) return n.floatValue();
        if (json instanceof String s) {
            try {
                return Float.parseFloat(s.strip());
            } catch (NumberFormatException e) {
                // GeckoLib instead evaluates such expressions with its Molang parser, so queries
                // and math in animation files have no effect here.
                return 0;
            }
        }
        return otherwise;
    }
}
