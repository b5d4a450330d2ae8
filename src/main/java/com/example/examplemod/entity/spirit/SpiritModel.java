/*
 * A GeckoLib model that gives every spirit the same geometry and animation files but picks the
 * texture from its element.
 */
package com.example.examplemod.entity.spirit;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SpiritModel extends GeoModel<SpiritEntity> {

    @Override
    public ResourceLocation getModelResource(SpiritEntity entity) {
        return new ResourceLocation("examplemod", "geo/spirit/spirit.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SpiritEntity entity) {
        // The element's constant name in lower case forms the file name, e.g. FOGO gives
        // textures/entity/spirit/spirit_fogo.png, so each constant needs a matching texture.
        String tex = "spirit_" + entity.getElement().name().toLowerCase();
        return new ResourceLocation("examplemod", "textures/entity/spirit/" + tex + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(SpiritEntity entity) {
        return new ResourceLocation("examplemod", "animations/spirit.animation.json");
    }
}
