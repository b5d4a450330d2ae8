/*
 * GeckoLib item renderer that draws the sheathed sword with its model definition.
 */
package com.example.examplemod.character.reinhard;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class ReinhardSheathedSwordRenderer extends GeoItemRenderer<ReinhardSheathedSwordItem> {
    public ReinhardSheathedSwordRenderer() {
        super(new ReinhardSheathedSwordModel());
    }
}
