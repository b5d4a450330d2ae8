// Plain stand-in for GeckoLib's software.bernie.geckolib.animatable.GeoItem: only what the mod calls, for running it here.
package software.bernie.geckolib.animatable;

public interface GeoItem extends software.bernie.geckolib.core.animatable.GeoAnimatable {
}
