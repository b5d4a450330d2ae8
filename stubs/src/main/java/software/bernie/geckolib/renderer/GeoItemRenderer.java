// Plain stand-in for GeckoLib's software.bernie.geckolib.renderer.GeoItemRenderer: only what the mod calls, for running it here.
package software.bernie.geckolib.renderer;

import software.bernie.geckolib.model.GeoModel;

// The custom item renderer drawing an item from its GeoModel.
public class GeoItemRenderer<T extends net.minecraft.world.item.Item & software.bernie.geckolib.core.animatable.GeoAnimatable> extends net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer {
    protected final GeoModel<T> model;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }
}
