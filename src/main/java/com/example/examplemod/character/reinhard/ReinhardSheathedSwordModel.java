/*
 * GeckoLib model definition for the sheathed sword item, pointing at its geometry, texture and
 * animation files in the examplemod namespace. Every item instance gets the same three resources,
 * since each getter ignores its argument and returns a constant location.
 */
package com.example.examplemod.character.reinhard;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ReinhardSheathedSwordModel extends GeoModel<ReinhardSheathedSwordItem> {

    private static final ResourceLocation MODEL = new ResourceLocation("examplemod", "geo/reinhard_sword.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("examplemod",
            "textures/item/reinhard_sword_sheathed.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("examplemod",
            "animations/reinhard_sword.animation.json");

    @Override
    public ResourceLocation getModelResource(ReinhardSheathedSwordItem animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(ReinhardSheathedSwordItem animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(ReinhardSheathedSwordItem animatable) {
        return ANIMATIONS;
    }
}
