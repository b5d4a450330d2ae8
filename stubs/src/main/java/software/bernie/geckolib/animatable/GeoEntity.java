// Plain stand-in for GeckoLib's software.bernie.geckolib.animatable.GeoEntity: only what the mod calls, for running it here.
package software.bernie.geckolib.animatable;

public interface GeoEntity extends software.bernie.geckolib.core.animatable.GeoAnimatable {
}
