// Plain stand-in for GeckoLib's software.bernie.geckolib.model.GeoModel: only what the mod calls, for running it here.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

// Names the geometry, texture and animation files of an animatable.
public abstract class GeoModel<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);
}
