// Plain stand-in for GeckoLib's software.bernie.geckolib.core.object.PlayState: only what the mod calls, for running it here.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP
}
