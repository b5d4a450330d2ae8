// Plain stand-in for GeckoLib's software.bernie.geckolib.renderer.GeoItemRenderer: only what the mod calls, for running it here.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

// The custom item renderer drawing an item from its GeoModel: the item's controllers run on the client's game time
// (every stack of it shares one animation instance), then the posed bones, centred in the item's block space.
public class GeoItemRenderer<T extends net.minecraft.world.item.Item & software.bernie.geckolib.core.animatable.GeoAnimatable> extends net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer {
    protected final GeoModel<T> model;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
        T animatable = (T) stack.m_41720_();
        Minecraft minecraft = Minecraft.m_91087_();
        double tick = minecraft.f_91073_ != null ? minecraft.f_91073_.m_46467_() : 0;
        model.handleAnimations(animatable, 0L, new AnimationState<>(animatable, 0.0F, false), tick);
        poseStack.m_85836_();
        poseStack.m_252880_(0.5F, 0.51F, 0.5F);
        model.getBakedModel(model.getModelResource(animatable)).m_104306_(poseStack,
                buffers.m_6299_(RenderType.m_110458_(model.getTextureResource(animatable))), light, overlay, 1, 1, 1, 1);
        poseStack.m_85849_();
    }
}
