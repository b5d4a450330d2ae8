/*
 * Supplies fixed GeckoLib resource locations in the examplemod namespace for the
 * ReidDragonicBladeItem's geometry, texture and animations.
 */
package com.example.examplemod.client.model;

import com.example.examplemod.character.reid.ReidDragonicBladeItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ReinhardSwordModel extends GeoModel<ReidDragonicBladeItem> {

    private static final ResourceLocation MODEL =
            new ResourceLocation("examplemod", "geo/reinhard_sword.geo.json");
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("examplemod", "textures/item/reid_dragonic_blade.png");

    private static final ResourceLocation ANIMATIONS =
            new ResourceLocation("examplemod", "animations/reinhard_sword.animation.json");

    /**
     * None of the three getters reads its item argument, so every ReidDragonicBladeItem instance
     * resolves to the same three locations.
     */
    @Override
    public ResourceLocation getModelResource(ReidDragonicBladeItem object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(ReidDragonicBladeItem object) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(ReidDragonicBladeItem object) {
        return ANIMATIONS;
    }
}
