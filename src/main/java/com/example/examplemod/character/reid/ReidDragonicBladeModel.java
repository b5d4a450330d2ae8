/*
 * Gives GeckoLib fixed resource paths for the blade, the same geometry, texture and animation
 * files whatever item is passed in.
 */
package com.example.examplemod.character.reid;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ReidDragonicBladeModel extends GeoModel<ReidDragonicBladeItem> {

    /**
     * The geometry and animation files share the reinhard_sword name, while the texture uses the
     * blade's own name. All three are in the examplemod namespace.
     */
    private static final ResourceLocation MODEL =
        new ResourceLocation("examplemod", "geo/reinhard_sword.geo.json");
    private static final ResourceLocation TEXTURE =
        new ResourceLocation("examplemod", "textures/entity/reid_dragonic_blade.png");
    private static final ResourceLocation ANIMATIONS =
        new ResourceLocation("examplemod", "animations/reinhard_sword.animation.json");

    @Override public ResourceLocation getModelResource(ReidDragonicBladeItem animatable)      { return MODEL; }
    @Override public ResourceLocation getTextureResource(ReidDragonicBladeItem animatable)    { return TEXTURE; }
    @Override public ResourceLocation getAnimationResource(ReidDragonicBladeItem animatable)  { return ANIMATIONS; }
}
