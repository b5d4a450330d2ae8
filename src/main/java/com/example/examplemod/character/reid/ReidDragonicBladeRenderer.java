package com.example.examplemod.character.reid;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * Wrapper mínimo que passa o model correto para o GeoItemRenderer.
 */
public class ReidDragonicBladeRenderer extends GeoItemRenderer<ReidDragonicBladeItem> {
    /**
     * Each renderer instance creates its own model object.
     */
    public ReidDragonicBladeRenderer() {
        super(new ReidDragonicBladeModel());
    }
}
