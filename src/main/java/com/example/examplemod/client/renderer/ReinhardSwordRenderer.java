/*
 * Gives GeckoLib's GeoItemRenderer a new ReinhardSwordModel at construction and overrides nothing
 * else, so all drawing follows that model.
 */
package com.example.examplemod.client.renderer;

import com.example.examplemod.character.reid.ReidDragonicBladeItem;
import com.example.examplemod.client.model.ReinhardSwordModel;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * Renderer GeckoLib do ReidDragonicBladeItem, usando o ReinhardSwordModel.
 */
public class ReinhardSwordRenderer extends GeoItemRenderer<ReidDragonicBladeItem> {
    public ReinhardSwordRenderer() {
        super(new ReinhardSwordModel());
    }
}
