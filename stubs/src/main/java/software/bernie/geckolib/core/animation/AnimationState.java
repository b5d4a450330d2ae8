// Plain stand-in for GeckoLib's software.bernie.geckolib.core.animation.AnimationState: only what the mod calls, for running it here.
package software.bernie.geckolib.core.animation;

// What a state handler sees for one frame: the animatable, its movement and the controller being run.
public class AnimationState<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
    private final T animatable;
    private final float partialTick;
    private final boolean isMoving;
    private AnimationController<T> controller;

    public AnimationState(T animatable, float partialTick, boolean isMoving) {
        this.animatable = animatable;
        this.partialTick = partialTick;
        this.isMoving = isMoving;
    }

    public T getAnimatable() {
        return animatable;
    }

    public boolean isMoving() {
        return isMoving;
    }

    public AnimationController<T> getController() {
        return controller;
    }

    void setController(AnimationController<T> controller) {
        this.controller = controller;
    }
}
