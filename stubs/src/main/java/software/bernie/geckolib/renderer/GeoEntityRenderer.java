// Plain stand-in for GeckoLib's software.bernie.geckolib.renderer.GeoEntityRenderer: only what the mod calls, for running it here.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

// Draws an entity from its GeoModel: turned to its body's yaw, its controllers run for the frame (the entity's id
// naming its animation instance), then the posed bones in the render type of its texture.
public class GeoEntityRenderer<T extends net.minecraft.world.entity.Entity & software.bernie.geckolib.core.animatable.GeoAnimatable> extends net.minecraft.client.renderer.entity.EntityRenderer<T> {
    protected final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    public ResourceLocation m_5478_(T animatable) {
        return model.getTextureResource(animatable);
    }

    public RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110458_(texture);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int light) {
        poseStack.m_85836_();
        boolean moving = false;
        if (entity instanceof LivingEntity living) {
            // Turns the body by yaw only, whereas GeckoLib's renderer also applies the death tilt
            // and sleeping rotations.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - Mth.m_14189_(partialTick, living.f_20884_, living.f_20883_)));
            moving = Math.abs(living.f_267362_.m_267711_(partialTick)) >= 0.15F;
        }
        model.handleAnimations(entity, entity.m_19879_(), new AnimationState<>(entity, partialTick, moving), entity.f_19797_ + partialTick);
        RenderType type = getRenderType(entity, m_5478_(entity), buffers, partialTick);
        if (type != null) {
            // Always draws with no overlay, so the red hurt flash that GeckoLib's renderer gets
            // from its packed overlay never shows here.
            model.getBakedModel(model.getModelResource(entity)).m_104306_(poseStack, buffers.m_6299_(type), light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffers, light);
    }
}
