// Plain stand-in for Minecraft's net.minecraft.client.model.HierarchicalModel: only what the mod calls, for running it here.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.Optional;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.AnimationState;
import org.joml.Vector3f;

// A model that is one part tree; keyframe animations reach its parts by name.
public abstract class HierarchicalModel<E extends net.minecraft.world.entity.Entity> extends EntityModel<E> {
    private static final Vector3f ANIMATION_VECTOR_CACHE = new Vector3f();

    public abstract ModelPart m_142109_();

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                        float r, float g, float b, float a) {
        m_142109_().m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
    }

    public Optional<ModelPart> getAnyDescendantWithName(String name) {
        if (name.equals("root")) return Optional.of(m_142109_());
        return m_142109_().m_171331_().filter(p -> p.hasChild(name)).findFirst().map(p -> p.m_171324_(name));
    }

    protected void m_233381_(AnimationState state, AnimationDefinition definition, float ageInTicks) {
        m_233385_(state, definition, ageInTicks, 1.0F);
    }

    protected void m_233385_(AnimationState state, AnimationDefinition definition, float ageInTicks, float speed) {
        state.m_246118_(ageInTicks, speed);
        if (state.m_216984_()) {
            KeyframeAnimations.animate(this, definition, state.m_216981_(), 1.0F, ANIMATION_VECTOR_CACHE);
        }
    }

    // Walk cycles run on the limb swing distance instead of time, faded in by the swing amount.
    protected void m_267799_(AnimationDefinition definition, float limbSwing, float limbSwingAmount,
                             float maxSpeed, float scaleFactor) {
        long millis = (long) (limbSwing * 50.0F * maxSpeed);
        float scale = Math.min(limbSwingAmount * scaleFactor, 1.0F);
        KeyframeAnimations.animate(this, definition, millis, scale, ANIMATION_VECTOR_CACHE);
    }
}
